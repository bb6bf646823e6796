/*
 * Holds a renew reply: a Result, a Url, a Message, a UserID and a PayType, all Strings with plain
 * getters and setters.
 */
package com.ralrilor.isavesmart.Models;

public class RenewModel
{
    private String Result;

    private String Url;

    private String Message;

    private String UserID;

    private String PayType;

    public String getResult() {
        return Result;
    }

    /**
     * The parameters are lower-case, so the setters assign the capitalized fields without this;
     * renaming a parameter to match its field would make the assignment hit the parameter itself.
     */
    public void setResult(String result) {
        Result = result;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Result = "+Result+", Url = "+Url+", Message = "+Message+", UserID = "+UserID+", PayType = "+PayType+"]";
    }
}
