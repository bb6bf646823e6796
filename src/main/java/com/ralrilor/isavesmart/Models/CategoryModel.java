/*
 * Holds the reply's Category array; getCategory returns that same array.
 */
package com.ralrilor.isavesmart.Models;

/**
 * Reply of WS_GetCategoryByCountry: {"Result","Category":[...]}.
 */
public class CategoryModel {
    private Category[] Category;

    public Category[] getCategory() {
        return Category;
    }
}
