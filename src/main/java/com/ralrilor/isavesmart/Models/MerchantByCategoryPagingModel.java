/*
 * Holds one merchant-by-category page reply: a Result text and an array of Merchant entries, each
 * read and replaced through a plain getter and setter with no checks.
 */
package com.ralrilor.isavesmart.Models;

public class MerchantByCategoryPagingModel
{
    private String Result;
    /**
     * The getter hands back this same array, not a copy.
     */
    private Merchant[] Merchant;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public Merchant[] getMerchant ()
    {
        return Merchant;
    }

    public void setMerchant (Merchant[] Merchant)
    {
        this.Merchant = Merchant;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Result = "+Result+", Merchant = "+Merchant+"]";
    }
}
