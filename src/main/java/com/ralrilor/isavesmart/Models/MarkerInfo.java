/*
 * Holds what a map marker needs: an id, a Maps LatLng position, the merchant id, shop name, image
 * URL, category and a first discount value. Only setFirstDiscountValue does more than store its
 * argument.
 */
package com.ralrilor.isavesmart.Models;

import com.google.android.gms.maps.model.LatLng;

public class MarkerInfo {
    private String MarkerId;
    private LatLng position;
    private String merchantId;
    private String shopImageUrl;
    private String ShopName;
    private String firstDiscountValue;
    private String shopCategory;


    public String getFirstDiscountValue() {
        return firstDiscountValue;
    }

    /**
     * Null becomes an empty string and any other value, empty included, is stored as is: null
     * gives "", "" gives "", "15%" gives "15%". The getter can still return null if this setter
     * was never called.
     */
    public void setFirstDiscountValue(String firstDiscountValue) {
        if (firstDiscountValue != null) {
            if (firstDiscountValue.isEmpty()) {
                this.firstDiscountValue = "";
            } else {
                this.firstDiscountValue = firstDiscountValue;
            }
        } else {
            this.firstDiscountValue = "";
        }
    }

    public String getMarkerId() {
        return MarkerId;
    }

    /**
     * Writes the capitalised MarkerId field; the parameter differs in case, so no this qualifier
     * is needed.
     */
    public void setMarkerId(String markerId) {
        MarkerId = markerId;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getShopImageUrl() {
        return shopImageUrl;
    }

    public void setShopImageUrl(String shopImageUrl) {
        this.shopImageUrl = shopImageUrl;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public String getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(String shopCategory) {
        this.shopCategory = shopCategory;
    }
}
