/*
 * Gson model whose Result string and User array, taken from the keys Result and User, are exposed
 * through getResult and getUserInfo.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

public class UserInfoModelResponse {
    @SerializedName("Result")
    private String result;

    @SerializedName("User")
    private UserInfo[] UserInfo;

    public String getResult() {
        return result;
    }

    public UserInfo[] getUserInfo() {
        return UserInfo;
    }

}
