/*
 * Wraps a nationality list reply: a Result text and a List of Nationality entries, which the
 * getter and setter store and return by reference.
 */
package com.ralrilor.isavesmart.Models;

import java.util.List;

public class NationalityModel
{
    private String Result;

    private List<Nationality> Nationality;

    public String getResult ()
    {
        return Result;
    }

    public void setResult (String Result)
    {
        this.Result = Result;
    }

    public List<Nationality> getNationality ()
    {
        return Nationality;
    }

    public void setNationality (List<Nationality> Nationality)
    {
        this.Nationality = Nationality;
    }

    @Override
    public String toString()
    {
        // The list prints under the label getCountry, not Nationality.
        return "ClassPojo [Result = "+Result+", getCountry = "+Nationality+"]";
    }
}
