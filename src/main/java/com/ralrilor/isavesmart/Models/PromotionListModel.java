/*
 * Wraps a promotion list reply: an array of Promotion entries and a Result text, each with a plain
 * getter and setter.
 */
package com.ralrilor.isavesmart.Models;

public class PromotionListModel
{
    private Promotion[] Promotion;

    private String Result;

    public Promotion[] getPromotion ()
    {
        return Promotion;
    }

    public void setPromotion (Promotion[] Promotion)
    {
        this.Promotion = Promotion;
    }

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    @Override
    public String toString()
    {
        // Prints Result first, although Promotion is declared first.
        return "ClassPojo [Result = "+Result+", Promotion = "+Promotion+"]";
    }
}
