package com.ralrilor.isavesmart.Models.ShopDetailsModel;

/**
 * One entry of "MerchantPhotos": the image URL under "imgpath".
 */
public class ShopDetailsModelPhotoResponse {
    /**
     * The lower-case name matches the "imgpath" key of each photo entry.
     */
    private String imgpath;

    public String getImgpath() {
        return imgpath;
    }
}
