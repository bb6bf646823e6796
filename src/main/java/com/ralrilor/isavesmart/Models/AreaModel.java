/*
 * Response wrapper holding a Result string and the Area array that Gson fills from keys of the
 * same names.
 */
package com.ralrilor.isavesmart.Models;

public class AreaModel
{
    private String Result;

    private Area[] Area;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public Area[] getArea ()
    {
        return Area;
    }

    public void setArea (Area[] Area)
    {
        this.Area = Area;
    }

    /**
     * Concatenating the array prints its type and hash, not the areas inside it.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Result = "+Result+", Area = "+Area+"]";
    }
}
