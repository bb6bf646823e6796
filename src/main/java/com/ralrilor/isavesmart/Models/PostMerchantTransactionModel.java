/*
 * Holds the reply to posting a merchant transaction: a Result text plus one message text in
 * English and one in Arabic, each with a plain getter and setter.
 */
package com.ralrilor.isavesmart.Models;

public class PostMerchantTransactionModel
{
    private String Result;

    /**
     * MessageEn and MessageAr are independent fields, and nothing keeps the two in step.
     */
    private String MessageEn;

    private String MessageAr;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public String getMessageEn ()
    {
        return MessageEn;
    }

    public void setMessageEn (String MessageEn)
    {
        this.MessageEn = MessageEn;
    }

    public String getMessageAr ()
    {
        return MessageAr;
    }

    public void setMessageAr (String MessageAr)
    {
        this.MessageAr = MessageAr;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Result = "+Result+", MessageEn = "+MessageEn+", MessageAr = "+MessageAr+"]";
    }
}
