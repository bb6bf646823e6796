/*
 * Result of a call that returns a status string together with an English and an Arabic message,
 * which Gson maps from the keys MessageEn and MessageAr.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

public class SuccessModel {

    /**
     * The annotations bind the JSON keys to the lowercase field names, so renaming these fields
     * leaves the mapping unchanged.
     */
    @SerializedName("MessageEn")
    private String messageEn;
    @SerializedName("MessageAr")
    private String messageAr;

    private String Result;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }
    public String getMessageEn(){return messageEn;}
    public String getMessageAr(){return messageAr;}

    @Override
    public String toString() {
        return "ClassPojo [Result = " + Result + "]";
    }
}
