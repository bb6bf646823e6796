/*
 * Represents one nationality option: an id and its name in Arabic, English and two further
 * language slots, each a plain String with an unchecked getter and setter.
 */
package com.ralrilor.isavesmart.Models;

public class Nationality
{
    private String namelanguage3;

    private String namelanguage4;

    /**
     * The id is text, so match it with equals, not a numeric comparison.
     */
    private String id;

    private String namearabic;

    private String nameenglish;

    public String getNamelanguage3 ()
    {
        return namelanguage3;
    }

    public void setNamelanguage3 (String namelanguage3)
    {
        this.namelanguage3 = namelanguage3;
    }

    public String getNamelanguage4 ()
    {
        return namelanguage4;
    }

    public void setNamelanguage4 (String namelanguage4)
    {
        this.namelanguage4 = namelanguage4;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getNamearabic ()
    {
        return namearabic;
    }

    public void setNamearabic (String namearabic)
    {
        this.namearabic = namearabic;
    }

    public String getNameenglish ()
    {
        return nameenglish;
    }

    public void setNameenglish (String nameenglish)
    {
        this.nameenglish = nameenglish;
    }

    @Override
    public String toString()
    {
        // Lists all five fields in one line, printing null for any that were never set.
        return "ClassPojo [namelanguage3 = "+namelanguage3+", namelanguage4 = "+namelanguage4+", id = "+id+", namearabic = "+namearabic+", nameenglish = "+nameenglish+"]";
    }
}
