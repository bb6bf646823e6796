/*
 * Maps one category object onto fields through Gson key names: an id, four name variants, an
 * image, two colour strings and the "Shops" array, whose elements become HomeShopModelResponse
 * objects. Only the two colour fields have setters, so callers can overwrite the colours the
 * server sent after deserialization; everything else stays as read.
 */
package com.ralrilor.isavesmart.Models.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeCategoryModelResponse {


    @SerializedName("ID")
    private int id;

    @SerializedName("NameArabic")
    private String nameAr;

    @SerializedName("NameEnglish")
    private String nameEn;

    @SerializedName("NameLanguage3")
    private String nameLanguage3;

    @SerializedName("NameLanguage4")
    private String nameLanguage4;

    @SerializedName("MainImage")
    private String img;

    @SerializedName("backgroundColor")
    private String backgroundColor;

    @SerializedName("categoryColor")
    private String categoryColor;

    /**
     * Filled from the nested "Shops" array; Gson leaves it null when that key is absent.
     */
    @SerializedName("Shops")
    private List<HomeShopModelResponse> shopList;


    public int getId() {
        return id;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameLanguage3() {
        return nameLanguage3;
    }

    public String getNameLanguage4() {
        return nameLanguage4;
    }

    public String getImg() {
        return img;
    }

    /**
     * Returns the deserialized list itself, or null if the category carried no "Shops" key.
     */
    public List<HomeShopModelResponse> getShopList() {
        return shopList;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    /**
     * Replaces whatever Gson read from "categoryColor"; getCategoryColor returns the new value
     * from then on.
     */
    public void setCategoryColor(String Colore) {

        this.categoryColor = Colore;
    }




    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Same override rule as setCategoryColor, for the value read from "backgroundColor".
     */
    public void setBackgroundColor(String backgroundColor) {

        this.backgroundColor = backgroundColor;

    }
}
