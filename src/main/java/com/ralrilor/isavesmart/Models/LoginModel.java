/*
 * Gson model for a login reply. Most fields carry an explicit SerializedName, while Result and
 * UserInfo rely on the field name as the JSON key under Gson's default naming. Only those two have
 * setters and appear in toString; CountryID, PkId, UserID and the Sub and Pay fields are read-only
 * and stay null when their key is absent.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("CountryID")
    private String CountryID;
    /**
     * Renaming Result or UserInfo changes the key Gson looks for, because neither has an
     * annotation; the annotated fields can be renamed freely.
     */
    private String Result;
    private UserInfo[] UserInfo;

    @SerializedName("PkId")
    private String PkId;

    @SerializedName("SubId")
    private String SubId;

    @SerializedName("SubNameEn")
    private String SubNameEn;

    @SerializedName("UserID")
    private String UserID;

    @SerializedName("PayId")
    private String PayId;

    @SerializedName("PayNameEn")
    private String PayNameEn;

    @SerializedName("SubNameAr")
    private String SubNameAr;

    @SerializedName("PayNameAr")
    private String PayNameAr;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public UserInfo[] getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfo[] UserInfo) {
        this.UserInfo = UserInfo;
    }

    @Override
    public String toString() {
        return "ClassPojo [Result = " + Result + ", UserInfo = " + UserInfo + "]";
    }

    public String getCountryID() {
        return CountryID;
    }

    public String getPkId() {
        return PkId;
    }

    public String getSubId() {
        return SubId;
    }

    public String getSubNameEn() {
        return SubNameEn;
    }

    public String getUserID() {
        return UserID;
    }

    public String getPayId() {
        return PayId;
    }

    public String getPayNameEn() {
        return PayNameEn;
    }

    public String getSubNameAr() {
        return SubNameAr;
    }

    public String getPayNameAr() {
        return PayNameAr;
    }
}
