/*
 * Holds one category read from JSON plus local display state: a selected flag, a click-from-home
 * flag and an int imageId. The two colour getters build hex colour strings from the
 * comma-separated descen text, strip angle brackets and the letter p, and fall back to fixed
 * defaults when descen lacks the needed part.
 */
package com.ralrilor.isavesmart.Models;

public class Category {
    private boolean isClickFromHome = false;
    private String mainimage;

    /**
     * Defaults to false and changes only through setSelected.
     */
    private boolean selected;
    private String descen;

    private String namelanguage3;

    private String namelanguage4;

    private String shopscount;

    private String id;

    private String namearabic;

    private String descar;

    private String nameenglish;

    private String parentid;

    /**
     * Set only by the two-argument constructor and has no setter, so it stays 0 for instances
     * built any other way.
     */
    private int imageId;



    /**
     * Written by getColor, which overwrites it from descen on each call that finds a non-empty
     * descen.
     */
    private String color;

    private String backgroundColor;

    /**
     * Leaves every field at its default: null Strings, false flags and imageId 0.
     */
    public Category() {
    }

    public Category(String id) {
        this.id = id;
    }

    public Category(String id, int imageId) {
        this.id = id;
        this.imageId = imageId;
    }

    /**
     * Takes the part of descen before the first comma, adds a leading #, and removes every <, >
     * and lowercase p. For example, descen FF0000,00FF00 gives #FF0000. A null or empty descen
     * returns #D8D8D8 and leaves the color field untouched.
     */
    public String getColor() {
        if (descen != null && !descen.equals("")) {
            color = "#" + descen.split(",")[0];
            color = color.replace("<", "");
            color = color.replace(">", "");
            // This removes every lowercase p in the text, not only one from a tag, so a p inside
            // the colour part is dropped too.
            color = color.replace("p","");
            return color;
        }
        return "#D8D8D8";
    }

    /**
     * Uses the second comma-separated part of descen the same way; a descen without a comma (a
     * single colour) has none and gets the default.
     */
    public String getBackgroundColor() {
        // For example, descen FF0000,00FF00 yields #00FF00. Only the second part is used, and
        // anything after a second comma is ignored.
        if (descen != null && descen.contains(",")) {
            backgroundColor = "#" + descen.split(",")[1];
            backgroundColor = backgroundColor.replace("<", "");
            backgroundColor = backgroundColor.replace(">", "");
            backgroundColor = backgroundColor.replace("p", "");
            return backgroundColor;
        }
        return "#10ffffff";
    }

    /**
     * getColor does not return this stored value; it derives its result from descen each time or
     * returns the default.
     */
    public void setColor(String color) {
        this.color = color;
    }


    public boolean isClickFromHome() {
        return isClickFromHome;
    }

    public void setClickFromHome(boolean clickFromHome) {
        isClickFromHome = clickFromHome;
    }


    public java.lang.String getMainimage() {
        return mainimage;
    }

    public void setMainimage(java.lang.String mainimage) {
        this.mainimage = mainimage;
    }

    public java.lang.String getDescen() {
        return descen;
    }

    public void setDescen(java.lang.String descen) {
        this.descen = descen;
    }

    public java.lang.String getNamelanguage3() {
        return namelanguage3;
    }

    public void setNamelanguage3(java.lang.String namelanguage3) {
        this.namelanguage3 = namelanguage3;
    }

    public java.lang.String getNamelanguage4() {
        return namelanguage4;
    }

    public void setNamelanguage4(java.lang.String namelanguage4) {
        this.namelanguage4 = namelanguage4;
    }

    public java.lang.String getShopscount() {
        return shopscount;
    }

    public void setShopscount(java.lang.String shopscount) {
        this.shopscount = shopscount;
    }

    public java.lang.String getId() {
        return id;
    }

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getNamearabic() {
        return namearabic;
    }

    public void setNamearabic(java.lang.String namearabic) {
        this.namearabic = namearabic;
    }

    public java.lang.String getDescar() {
        return descar;
    }

    public void setDescar(java.lang.String descar) {
        this.descar = descar;
    }

    public java.lang.String getNameenglish() {
        return nameenglish;
    }

    public void setNameenglish(java.lang.String nameenglish) {
        this.nameenglish = nameenglish;
    }

    public java.lang.String getParentid() {
        return parentid;
    }

    public void setParentid(java.lang.String parentid) {
        this.parentid = parentid;
    }

    @Override
    public java.lang.String toString() {
        return "ClassPojo [mainimage = " + mainimage + ", descen = " + descen + ", namelanguage3 = " + namelanguage3 + ", namelanguage4 = " + namelanguage4 + ", shopscount = " + shopscount + ", id = " + id + ", namearabic = " + namearabic + ", descar = " + descar + ", nameenglish = " + nameenglish + ", parentid = " + parentid + "]";
    }

    public int getImageId() {
        return imageId;
    }

    /**
     * Selection state kept with the item; false until setSelected(true) is called.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
