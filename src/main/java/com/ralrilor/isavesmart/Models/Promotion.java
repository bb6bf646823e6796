/*
 * Describes one promotion: names and descriptions in Arabic, English and two further language
 * slots, image and slider fields, a link, a type, start and end dates, a state and a merchant id.
 * Every value is a String with an unchecked getter and setter, so dates and ids arrive as raw text
 * that callers must parse or compare themselves. toString prints every field.
 */
package com.ralrilor.isavesmart.Models;

public class Promotion
{
    /**
     * slider is text like every other field, and this class gives it no fixed set of values.
     */
    private String slider;

    private String namelanguage3;

    private String namelanguage4;

    /**
     * The link is stored as given and is not checked to be a valid address.
     */
    private String link;

    private String descar;

    /**
     * startdate and enddate are raw text with no enforced format or order, so a caller must parse
     * both before comparing them; compared as strings they only order by characters.
     */
    private String startdate;

    /**
     * type is free text; nothing here limits its values.
     */
    private String type;

    private String desclanguage4;

    private String desclanguage3;

    private String mainimage;

    private String descen;

    private String enddate;

    /**
     * merchantid holds a merchant's id as text, so compare it with equals against other id
     * strings.
     */
    private String merchantid;

    private String id;

    private String namearabic;

    /**
     * state is text, and no allowed values are defined here.
     */
    private String state;

    private String nameenglish;

    public String getSlider ()
    {
        return slider;
    }

    public void setSlider (String slider)
    {
        this.slider = slider;
    }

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

    public String getLink ()
    {
        return link;
    }

    public void setLink (String link)
    {
        this.link = link;
    }

    public String getDescar ()
    {
        return descar;
    }

    public void setDescar (String descar)
    {
        this.descar = descar;
    }

    public String getStartdate ()
    {
        return startdate;
    }

    public void setStartdate (String startdate)
    {
        this.startdate = startdate;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public String getDesclanguage4 ()
    {
        return desclanguage4;
    }

    public void setDesclanguage4 (String desclanguage4)
    {
        this.desclanguage4 = desclanguage4;
    }

    public String getDesclanguage3 ()
    {
        return desclanguage3;
    }

    public void setDesclanguage3 (String desclanguage3)
    {
        this.desclanguage3 = desclanguage3;
    }

    public String getMainimage ()
    {
        return mainimage;
    }

    public void setMainimage (String mainimage)
    {
        this.mainimage = mainimage;
    }

    public String getDescen ()
    {
        return descen;
    }

    public void setDescen (String descen)
    {
        this.descen = descen;
    }

    public String getEnddate ()
    {
        return enddate;
    }

    public void setEnddate (String enddate)
    {
        this.enddate = enddate;
    }

    public String getMerchantid ()
    {
        return merchantid;
    }

    public void setMerchantid (String merchantid)
    {
        this.merchantid = merchantid;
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

    public String getState ()
    {
        return state;
    }

    public void setState (String state)
    {
        this.state = state;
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
        // Any field left unset prints as null in this line.
        return "ClassPojo [slider = "+slider+", namelanguage3 = "+namelanguage3+", namelanguage4 = "+namelanguage4+", link = "+link+", descar = "+descar+", startdate = "+startdate+", type = "+type+", desclanguage4 = "+desclanguage4+", desclanguage3 = "+desclanguage3+", mainimage = "+mainimage+", descen = "+descen+", enddate = "+enddate+", merchantid = "+merchantid+", id = "+id+", namearabic = "+namearabic+", state = "+state+", nameenglish = "+nameenglish+"]";
    }
}
