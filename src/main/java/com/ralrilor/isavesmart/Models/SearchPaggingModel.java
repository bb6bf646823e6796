/*
 * Wraps one search results page: a Result text and an array of Merchant entries, stored and
 * returned as the same reference.
 */
package com.ralrilor.isavesmart.Models;

public class SearchPaggingModel
{
    private String Result;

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
        // The array shows as its type and hash, not its entries.
        return "ClassPojo [Result = "+Result+", Merchant = "+Merchant+"]";
    }
}
