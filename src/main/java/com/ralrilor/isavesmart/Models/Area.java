/*
 * Carries one area as Gson reads it from JSON: an id, the id of its city, the city name, and the
 * area name in four variants, all Strings. The getters and setters read and replace single fields,
 * and no field is derived from another.
 */
package com.ralrilor.isavesmart.Models;

public class Area
{
    private String namelanguage3;

    private String namelanguage4;

    private String id;

    private String namearabic;

    /**
     * Links the area to a city by id as text; citynameen carries that city's name in the en
     * variant.
     */
    private String cityid;

    private String nameenglish;

    private String citynameen;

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

    /**
     * The id is text, so compare it with equals, not ==.
     */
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

    public String getCityid ()
    {
        return cityid;
    }

    public void setCityid (String cityid)
    {
        this.cityid = cityid;
    }

    public String getNameenglish ()
    {
        return nameenglish;
    }

    public void setNameenglish (String nameenglish)
    {
        this.nameenglish = nameenglish;
    }

    public String getCitynameen ()
    {
        return citynameen;
    }

    public void setCitynameen (String citynameen)
    {
        this.citynameen = citynameen;
    }

    /**
     * Lists every field for logging; a null field prints as the word null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [namelanguage3 = "+namelanguage3+", namelanguage4 = "+namelanguage4+", id = "+id+", namearabic = "+namearabic+", cityid = "+cityid+", nameenglish = "+nameenglish+", citynameen = "+citynameen+"]";
    }
}
