/*
 * Gson model for a discount-total reply, holding a Result string and, under the JSON key History,
 * a list of rows, each with an English and an Arabic total.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalDiscountHeaderResponse {

    @SerializedName("Result")
    private String result;
    /**
     * The JSON key is History, but the field and its getter are named discountList.
     */
    @SerializedName("History")
    private List<TotalDiscountModelResponse> discountList;

    public String getResult() {
        return result;
    }

    public List<TotalDiscountModelResponse> getDiscountList() {
        return discountList;
    }

    /**
     * The rows map discounttotal and discounttotalar to separate fields, and both stay as text.
     */
    public class TotalDiscountModelResponse {
        @SerializedName("discounttotal")
        private String discountTotalEn;

        @SerializedName("discounttotalar")
        private String discountTotalAr;

        public String getDiscountTotalEn() {
            return discountTotalEn;
        }

        public String getDiscountTotalAr() {
            return discountTotalAr;
        }
    }
}
