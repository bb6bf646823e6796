/*
 * Gson model for a history reply: Result holds the status text, and the History array is read into
 * a list of inner HistoryModelResponse entries. Each entry maps one JSON object of lowercase keys
 * onto read-only fields, with English and Arabic variants for country, city and area names. No
 * setters exist, so values come only from deserialization and stay null when a key is absent.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryHeaderResponse {

    @SerializedName("Result")
    private String Result;

    /**
     * Null, not empty, when the reply has no History key, so check before iterating.
     */
    @SerializedName("History")
    private List<HistoryModelResponse> HistoryList;

    public String getResult() {
        return Result;
    }

    public List<HistoryModelResponse> getHistoryList() {
        return HistoryList;
    }

    /**
     * Every value, amounts, percentages and both date fields included, is a String, so arithmetic
     * or sorting needs parsing first.
     */
    public class HistoryModelResponse {

        @SerializedName("username")
        private String UserName;

        @SerializedName("shopname")
        private String ShopName;

        @SerializedName("mobile")
        private String Mobile;

        @SerializedName("date")
        private String Date;

        @SerializedName("adminnotes")
        private String AdminNotes;

        @SerializedName("date1")
        private String Date1;

        @SerializedName("amount")
        private String Amount;

        @SerializedName("discountpercent")
        private String DiscountPercent;

        @SerializedName("discounttotal")
        private String DiscountTotal;

        @SerializedName("countrynameen")
        private String CountryNameEn;

        @SerializedName("citynameen")
        private String CityNameEn;

        @SerializedName("areanameen")
        private String AreaNameEn;

        @SerializedName("countrynamear")
        private String CountryNameAr;

        @SerializedName("citynamear")
        private String CityNameAr;

        @SerializedName("areanamear")
        private String AreaNameAr;

        @SerializedName("logoimage")
        private String LogoImage;

        /**
         * Gson matches the annotation text, not the field name, so this key must keep the spelling
         * catgeoryname even though the field reads CategoryName; renaming the field is harmless.
         */
        @SerializedName("catgeoryname")
        private String CategoryName;

        public String getCategoryName() {
            return CategoryName;
        }

        public String getShopName() {
            return ShopName;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getUserName() {
            return UserName;
        }

        public String getDate() {
            return Date;
        }

        public String getAdminNotes() {
            return AdminNotes;
        }

        public String getDate1() {
            return Date1;
        }

        public String getAmount() {
            return Amount;
        }

        public String getDiscountPercent() {
            return DiscountPercent;
        }

        public String getDiscountTotal() {
            return DiscountTotal;
        }

        /**
         * Callers pick the En or Ar getter for each location level; the two sets come from
         * independent keys and either may be null.
         */
        public String getCountryNameEn() {
            return CountryNameEn;
        }

        public String getCityNameEn() {
            return CityNameEn;
        }

        public String getAreaNameEn() {
            return AreaNameEn;
        }

        public String getCountryNameAr() {
            return CountryNameAr;
        }

        public String getCityNameAr() {
            return CityNameAr;
        }

        public String getAreaNameAr() {
            return AreaNameAr;
        }

        public String getLogoImage() {
            return LogoImage;
        }
    }
}
