/*
 * Holds a Gson-deserialized reply whose "Result" string sits beside a "Category" array, each
 * element becoming a HomeCategoryModelResponse that carries its own nested shops.
 */
package com.ralrilor.isavesmart.Models.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryWithShopModelResponse {

    @SerializedName("Result")
    private String result;

    @SerializedName("Category")
    private List<HomeCategoryModelResponse> categoryList;


    public String getResult() {
        return result;
    }

    /**
     * Returns the list Gson built as is, or null when the reply had no "Category" key.
     */
    public List<HomeCategoryModelResponse> getCategoryList() {
        return categoryList;
    }
}
