/*
 * Gathers a whole shop-details reply: lists of discounts, merchant records, photos, addresses and
 * similar merchants, plus a Result string. Each setter replaces the list reference it is given
 * without copying it. The capitalised field names are the JSON keys that Gson matches exactly.
 */
package com.ralrilor.isavesmart.Models.ShopDetailsModel;

import java.util.List;

public class ShopDetailsModelResponse {
    /**
     * When a key is missing, its list stays null rather than empty, so callers must check for null
     * before reading the size or elements.
     */
    private List<ShopDetailsModelDiscountResponse> Discount;
    private List<ShopDetailsModelMerchantResponse> Merchant;
    private List<ShopDetailsModelPhotoResponse> MerchantPhotos;
    private List<ShopDetailsModelAddressesResponse> Address;
    private List<ShopDetailsModelMerchantSimilarResponse> MerchantSimilar;

    private String Result;

    public List<ShopDetailsModelDiscountResponse> getDiscount() {
        return Discount;
    }

    public void setDiscount(List<ShopDetailsModelDiscountResponse> discount) {
        Discount = discount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen through this object
     * too.
     */
    public List<ShopDetailsModelMerchantResponse> getMerchant() {
        return Merchant;
    }

    public void setMerchant(List<ShopDetailsModelMerchantResponse> merchant) {
        Merchant = merchant;
    }

    public List<ShopDetailsModelPhotoResponse> getMerchantPhotos() {
        return MerchantPhotos;
    }

    public void setMerchantPhotos(List<ShopDetailsModelPhotoResponse> merchantPhotos) {
        MerchantPhotos = merchantPhotos;
    }

    public List<ShopDetailsModelAddressesResponse> getAddress() {
        return Address;
    }

    public void setAddress(List<ShopDetailsModelAddressesResponse> address) {
        Address = address;
    }

    public List<ShopDetailsModelMerchantSimilarResponse> getMerchantSimilar() {
        return MerchantSimilar;
    }

    public void setMerchantSimilar(List<ShopDetailsModelMerchantSimilarResponse> merchantSimilar) {
        MerchantSimilar = merchantSimilar;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    /**
     * Prints each list through its elements' own toString, so merchant entries appear in full in
     * any log of this object.
     */
    @Override
    public String toString() {
        return "ClassPojo [Discount = " + Discount + ", Merchant = " + Merchant + ", MerchantPhotos = " + MerchantPhotos + ", Address = " + Address + ", MerchantSimilar = " + MerchantSimilar + ", Result = " + Result + "]";
    }
}
