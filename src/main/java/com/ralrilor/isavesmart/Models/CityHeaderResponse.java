/*
 * Gson target for a response holding a Result string and a City list. @SerializedName maps those
 * JSON keys to the Java field names, and the inner class holds each city's int id, its two names
 * and its int country id.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityHeaderResponse {

    @SerializedName("Result")
    private String result;

    /**
     * Null if the City key is absent, because Gson leaves unmatched fields at their default.
     */
    @SerializedName("City")
    private List<CityModelResponse> cityList;

    public String getResult() {
        return result;
    }

    public List<CityModelResponse> getCityList() {
        return cityList;
    }
    public class CityModelResponse{

        @SerializedName("id")
        private int id;

        @SerializedName("namearabic")
        private String nameAr;

        @SerializedName("nameenglish")
        private String nameEn;

        @SerializedName("countryid")
        private int countryId;

        public int getId() {
            return id;
        }

        public String getNameAr() {
            return nameAr;
        }

        public String getNameEn() {
            return nameEn;
        }

        public int getCountryId() {
            return countryId;
        }
    }
}
