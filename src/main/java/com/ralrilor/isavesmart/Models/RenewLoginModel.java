/*
 * Holds a renew-login reply as ten String fields: a Result; ids for the record, user, country,
 * payment and subscription; and payment and subscription names in Arabic and English. Each field
 * has an unchecked getter and setter, and toString prints them all in declaration order.
 */
package com.ralrilor.isavesmart.Models;

public class RenewLoginModel
{
    /**
     * The payment and subscription names come only in Arabic and English, with no language3 or
     * language4 slots as other models have.
     */
    private String PayNameAr;

    private String Result;

    /**
     * PkId, UserID, CountryID, PayId and SubId are all text; compare them with equals, not ==,
     * because equal ids can be distinct String objects.
     */
    private String PkId;

    private String PayNameEn;

    private String SubNameEn;

    private String SubNameAr;

    private String PayId;

    /**
     * Under Gson's default naming, the JSON keys would have to match these capitalized field names
     * exactly.
     */
    private String UserID;

    private String CountryID;

    private String SubId;

    public String getPayNameAr ()
    {
        return PayNameAr;
    }

    public void setPayNameAr (String PayNameAr)
    {
        this.PayNameAr = PayNameAr;
    }

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public String getPkId ()
    {
        return PkId;
    }

    public void setPkId (String PkId)
    {
        this.PkId = PkId;
    }

    public String getPayNameEn ()
    {
        return PayNameEn;
    }

    public void setPayNameEn (String PayNameEn)
    {
        this.PayNameEn = PayNameEn;
    }

    public String getSubNameEn ()
    {
        return SubNameEn;
    }

    public void setSubNameEn (String SubNameEn)
    {
        this.SubNameEn = SubNameEn;
    }

    public String getSubNameAr ()
    {
        return SubNameAr;
    }

    public void setSubNameAr (String SubNameAr)
    {
        this.SubNameAr = SubNameAr;
    }

    public String getPayId ()
    {
        return PayId;
    }

    public void setPayId (String PayId)
    {
        this.PayId = PayId;
    }

    public String getUserID ()
    {
        return UserID;
    }

    public void setUserID (String UserID)
    {
        this.UserID = UserID;
    }

    public String getCountryID ()
    {
        return CountryID;
    }

    public void setCountryID (String CountryID)
    {
        this.CountryID = CountryID;
    }

    public String getSubId ()
    {
        return SubId;
    }

    public void setSubId (String SubId)
    {
        this.SubId = SubId;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [PayNameAr = "+PayNameAr+", Result = "+Result+", PkId = "+PkId+", PayNameEn = "+PayNameEn+", SubNameEn = "+SubNameEn+", SubNameAr = "+SubNameAr+", PayId = "+PayId+", UserID = "+UserID+", CountryID = "+CountryID+", SubId = "+SubId+"]";
    }
}
