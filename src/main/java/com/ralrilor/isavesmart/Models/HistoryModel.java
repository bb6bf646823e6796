/*
 * Display row for one history entry, built once through its seven-argument constructor and then
 * only read, since no setters exist.
 */
package com.ralrilor.isavesmart.Models;

public class HistoryModel {
    private String logo;
    private String merchantName;
    private String cityAndArea;
    private String date;
    private String amount;
    private String discount;
    private String totalDiscount;

    /**
     * All seven parameters are Strings, so the compiler cannot catch swapped arguments; pass them
     * in declaration order, e.g. amount before discount before totalDiscount.
     */
    public HistoryModel(String logo, String merchantName, String cityAndArea, String date, String amount, String discount, String totalDiscount) {
        this.logo = logo;
        this.merchantName = merchantName;
        this.cityAndArea = cityAndArea;
        this.date = date;
        this.amount = amount;
        this.discount = discount;
        this.totalDiscount = totalDiscount;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getCityAndArea() {
        return cityAndArea;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }
}
