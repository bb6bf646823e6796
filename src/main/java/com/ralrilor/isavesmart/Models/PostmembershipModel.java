/*
 * Wraps a membership post reply: a Result text and an array of UserInfo entries, exposed through
 * plain getters and setters.
 */
package com.ralrilor.isavesmart.Models;

public class PostmembershipModel
{
    private String Result;

    /**
     * The getter returns this same array, not a copy.
     */
    private UserInfo[] UserInfo;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public UserInfo[] getUserInfo ()
    {
        return UserInfo;
    }

    public void setUserInfo (UserInfo[] UserInfo)
    {
        this.UserInfo = UserInfo;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Result = "+Result+", UserInfo = "+UserInfo+"]";
    }
}
