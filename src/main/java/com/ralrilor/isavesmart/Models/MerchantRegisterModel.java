/*
 * Wraps a merchant registration reply: a Result text plus an array of MerchantInfo records,
 * exposed through plain getters and setters that store and return the same array reference.
 */
package com.ralrilor.isavesmart.Models;

public class MerchantRegisterModel
{
    private String Result;

    private MerchantInfo[] MerchantInfo;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public MerchantInfo[] getMerchantInfo ()
    {
        return MerchantInfo;
    }

    public void setMerchantInfo (MerchantInfo[] MerchantInfo)
    {
        this.MerchantInfo = MerchantInfo;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Result = "+Result+", MerchantInfo = "+MerchantInfo+"]";
    }
}
