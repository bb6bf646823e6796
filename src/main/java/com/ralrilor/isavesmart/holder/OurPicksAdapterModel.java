/*
 * Plain data record for one offer entry: the constructor fills all seven strings and the getters
 * return them unchanged. Every field except itemId has a setter, so itemId keeps its constructor
 * value for the object's life.
 */
package com.ralrilor.isavesmart.holder;

public class OurPicksAdapterModel {
    private String offerImage;

    private String offerDiscount;

    private String shopOfferName;

    private String shopDetailsOffer;
    /**
     * Held as text; nothing here parses or validates the end time.
     */
    private String offerEndTime;
    private String offerShopImage;
    private String itemId;

    /**
     * All parameters are Strings, so swapping two compiles silently; callers must pass image,
     * discount, offer name, details, end time, shop image, then id.
     */
    public OurPicksAdapterModel(String offerImage, String offerDiscount, String shopOfferName, String shopDetailsOffer, String offerEndTime, String offerShopImage, String itemId) {
        this.offerImage = offerImage;
        this.offerDiscount = offerDiscount;
        this.shopOfferName = shopOfferName;
        this.shopDetailsOffer = shopDetailsOffer;
        this.offerEndTime = offerEndTime;
        this.offerShopImage = offerShopImage;
        this.itemId = itemId;
    }
    public String getItemId() {return itemId;};
    public String getOfferImage() {
        return offerImage;
    }

    public void setOfferImage(String offerImage) {
        this.offerImage = offerImage;
    }

    public String getOfferDiscount() {
        return offerDiscount;
    }

    public void setOfferDiscount(String offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public String getShopOfferName() {
        return shopOfferName;
    }

    public void setShopOfferName(String shopOfferName) {
        this.shopOfferName = shopOfferName;
    }

    public String getShopDetailsOffer() {
        return shopDetailsOffer;
    }

    public void setShopDetailsOffer(String shopDetailsOffer) {
        this.shopDetailsOffer = shopDetailsOffer;
    }

    public String getOfferEndTime() {
        return offerEndTime;
    }

    public void setOfferEndTime(String offerEndTime) {
        this.offerEndTime = offerEndTime;
    }

    public String getOfferShopImage() {
        return offerShopImage;
    }

    public void setOfferShopImage(String offerShopImage) {
        this.offerShopImage = offerShopImage;
    }
}
