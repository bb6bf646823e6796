/*
 * Reply holding a Result string and an array of UserInfo records, with getters and setters for
 * both.
 */
package com.ralrilor.isavesmart.Models;

public class UpdateUserInfoModel {
    private String Result;

    /**
     * Shares its name with the UserInfo type, so inside this class the name means the field
     * wherever an expression is expected.
     */
    private UserInfo[] UserInfo;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public UserInfo[] getUserInfo() {
        return UserInfo;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through getUserInfo.
     */
    public void setUserInfo(UserInfo[] UserInfo) {
        this.UserInfo = UserInfo;
    }

    @Override
    public String toString() {
        return "ClassPojo [Result = " + Result + ", UserInfo = " + UserInfo + "]";
    }
}
