/*
 * Holds one shop from a category's "Shops" array as Gson fills it: an id, four name variants, a
 * logo image, four variants of the first discount's name and that discount's value. The discount
 * value arrives and is stored as a string and is turned into a number only when
 * getFirstDiscountValue is called. A value that is not a whole number therefore deserializes
 * without complaint and fails later, at that getter.
 */
package com.ralrilor.isavesmart.Models.home;

import com.google.gson.annotations.SerializedName;

public class HomeShopModelResponse {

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

    @SerializedName("LogoImage")
    private String logoImage;

    @SerializedName("FirstDiscountNameAr")
    private String firstDiscountNameAr;

    @SerializedName("FirstDiscountNameEn")
    private String firstDiscountNameEn;

    @SerializedName("FirstDiscountNameLanguage3")
    private String firstDiscountNameLanguage3;

    @SerializedName("FirstDiscountNameLanguage4")
    private String firstDiscountNameLanguage4;

    /**
     * Kept as the raw string from the reply; getFirstDiscountValue converts it to an int on each
     * call.
     */
    @SerializedName("FirstDiscountValue")
    private String firstDiscountValue;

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

    public String getLogoImage() {
        return logoImage;
    }

    public String getFirstDiscountNameAr() {
        return firstDiscountNameAr;
    }

    public String getFirstDiscountNameEn() {
        return firstDiscountNameEn;
    }

    public String getFirstDiscountNameLanguage3() {
        return firstDiscountNameLanguage3;
    }

    public String getFirstDiscountNameLanguage4() {
        return firstDiscountNameLanguage4;
    }

    /**
     * An empty string yields 0; otherwise the text is trimmed and parsed, so " 25 " gives 25. The
     * field must be non-null when this runs, and text that is not a whole number, such as "12.5",
     * makes Integer.parseInt throw NumberFormatException.
     */
    public int getFirstDiscountValue() {
        if (firstDiscountValue.equals(""))
            return 0;
        else
            return Integer.parseInt(firstDiscountValue.trim());
    }
}
