/*
 * Gson target for a discount-total reply: the JSON key Result becomes a status string, and the
 * History array becomes a list of inner entries, each carrying an English and an Arabic total as
 * text.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountTotalAmountResponse {

    @SerializedName("Result")
    private String Result;

    /**
     * Stays null when the reply has no History key.
     */
    @SerializedName("History")
    List<DiscountTotalAmountHistoryResponse> List;

    public String getResult() {
        return Result;
    }

    public java.util.List<DiscountTotalAmountHistoryResponse> getList() {
        return List;
    }

    public class DiscountTotalAmountHistoryResponse {

        @SerializedName("discounttotal")
        String DiscountEn;

        @SerializedName("discounttotalar")
        private String DiscountAr;

        public String getDiscountEn() {
            return DiscountEn;
        }

        public String getDiscountAr() {
            return DiscountAr;
        }
    }
}
