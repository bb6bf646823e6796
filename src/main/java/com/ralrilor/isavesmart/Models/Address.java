/*
 * Carries one place record read from JSON: names, address text, area, city and country, category,
 * first discount, lat, long and mobile, every one a String. Gson fills each field from the JSON
 * key with the same name, except longe, which the annotation ties to the key long. Text for one
 * item appears in several variants (suffixes en, ar, language3, language4 and the
 * nameenglish/namearabic pair), and nothing here picks between them, so the caller chooses which
 * to show. The constructor sets all fields at once, while the getters and setters read or replace
 * one field each without touching the others.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding or
 * removing a field makes instances serialized before the change fail to deserialize.
 */
public class Address implements Serializable {
    /**
     * Category name in the en variant; the ar variant is categorynamear further down.
     */
    private String categorynameen;

    /**
     * Kept as text exactly as received, so any arithmetic on it first needs a parse by whoever
     * reads it.
     */
    private String firstdiscountvalue;

    /**
     * The first discount name has four variants: this one, firstdiscountnameen,
     * firstdiscountnamear and firstdiscountnamelanguage4.
     */
    private String firstdiscountnamelanguage3;

    private String firstdiscountnameen;

    /**
     * Descriptions exist only in the language3 and language4 variants; there is no en or ar
     * description field.
     */
    private String descriptionlanguage3;

    /**
     * Name variants of the place; namearabic and nameenglish hold the other two.
     */
    private String namelanguage3;

    private String namelanguage4;

    private String categorynamear;

    /**
     * Full address text per variant: fulladdressar, fulladdressen, fulladdresslanguage3 and
     * fulladdresslanguage4.
     */
    private String fulladdressar;

    private String firstdiscountnamear;

    private String countrynamear;

    /**
     * long is a reserved word in Java, so the field is named longe and the annotation maps the
     * JSON key long onto it.
     */
    @SerializedName("long")
    private String longe;

    private String fulladdressen;

    /**
     * Area id as text; areaname and its ar, language3 and language4 variants name that same area.
     */
    private String areaid;

    private String areanamear;

    /**
     * Logo image reference stored as received; nothing here checks or resolves it.
     */
    private String logoimage;

    /**
     * Record id held as a String, not a number, so ids compare as text: "12" and "012" are
     * different values.
     */
    private String id;

    /**
     * Free text in the default variant; textar, textlanguage3 and textlanguage4 carry the others.
     */
    private String text;

    private String namearabic;

    private String citynamelanguage4;

    /**
     * Kept as text like longe. Both stay Strings until a caller converts them, and a null or
     * non-numeric value will not parse.
     */
    private String lat;

    private String citynamelanguage3;

    private String areanamelanguage3;

    private String countrynamelanguage3;

    private String fulladdresslanguage4;

    private String countrynamelanguage4;

    private String fulladdresslanguage3;

    private String areaname;

    private String areanamelanguage4;

    private String textar;

    /**
     * City and country names in the default variant; cityid and countryid hold the matching ids.
     */
    private String cityname;

    private String countryname;

    /**
     * Kept as text, so leading zeros or a leading plus sign are kept, which a numeric field would
     * lose.
     */
    private String mobile;

    private String cityid;

    private String countryid;

    /**
     * Merchant id kept as text like the other ids.
     */
    private String merchantid;

    private String citynamear;

    private String descriptionlanguage4;

    private String firstdiscountnamelanguage4;

    private String nameenglish;

    private String textlanguage3;

    private String textlanguage4;

    /**
     * Takes every field, 42 in all, in the order they are declared, and stores each one unchanged.
     * All parameters are Strings, so two arguments swapped by mistake still compile and silently
     * land in the wrong fields. Checking each call against this order by eye is the only guard.
     */
    public Address(String categorynameen, String firstdiscountvalue, String firstdiscountnamelanguage3, String firstdiscountnameen, String descriptionlanguage3, String namelanguage3, String namelanguage4, String categorynamear, String fulladdressar, String firstdiscountnamear, String countrynamear, String longe, String fulladdressen, String areaid, String areanamear, String logoimage, String id, String text, String namearabic, String citynamelanguage4, String lat, String citynamelanguage3, String areanamelanguage3, String countrynamelanguage3, String fulladdresslanguage4, String countrynamelanguage4, String fulladdresslanguage3, String areaname, String areanamelanguage4, String textar, String cityname, String countryname, String mobile, String cityid, String countryid, String merchantid, String citynamear, String descriptionlanguage4, String firstdiscountnamelanguage4, String nameenglish, String textlanguage3, String textlanguage4) {
        // Each line copies a reference. Strings cannot change, so later reassignments by the
        // caller do not alter this record.
        this.categorynameen = categorynameen;
        this.firstdiscountvalue = firstdiscountvalue;
        this.firstdiscountnamelanguage3 = firstdiscountnamelanguage3;
        this.firstdiscountnameen = firstdiscountnameen;
        this.descriptionlanguage3 = descriptionlanguage3;
        this.namelanguage3 = namelanguage3;
        this.namelanguage4 = namelanguage4;
        this.categorynamear = categorynamear;
        this.fulladdressar = fulladdressar;
        this.firstdiscountnamear = firstdiscountnamear;
        this.countrynamear = countrynamear;
        // The longe argument comes twelfth, between countrynamear and fulladdressen, not next to
        // lat.
        this.longe = longe;
        this.fulladdressen = fulladdressen;
        this.areaid = areaid;
        this.areanamear = areanamear;
        this.logoimage = logoimage;
        this.id = id;
        this.text = text;
        this.namearabic = namearabic;
        this.citynamelanguage4 = citynamelanguage4;
        // lat is the twenty-first argument, far from longe, so the pair is easy to misplace in a
        // call.
        this.lat = lat;
        this.citynamelanguage3 = citynamelanguage3;
        this.areanamelanguage3 = areanamelanguage3;
        this.countrynamelanguage3 = countrynamelanguage3;
        this.fulladdresslanguage4 = fulladdresslanguage4;
        this.countrynamelanguage4 = countrynamelanguage4;
        this.fulladdresslanguage3 = fulladdresslanguage3;
        this.areaname = areaname;
        this.areanamelanguage4 = areanamelanguage4;
        this.textar = textar;
        this.cityname = cityname;
        this.countryname = countryname;
        this.mobile = mobile;
        this.cityid = cityid;
        this.countryid = countryid;
        this.merchantid = merchantid;
        this.citynamear = citynamear;
        this.descriptionlanguage4 = descriptionlanguage4;
        this.firstdiscountnamelanguage4 = firstdiscountnamelanguage4;
        this.nameenglish = nameenglish;
        this.textlanguage3 = textlanguage3;
        this.textlanguage4 = textlanguage4;
    }

    public String getCategorynameen() {
        return categorynameen;
    }

    /**
     * Replaces only this variant; categorynamear keeps its old value.
     */
    public void setCategorynameen(String categorynameen) {
        this.categorynameen = categorynameen;
    }

    /**
     * Returned as text. A value such as 20 comes back as the String "20", and as null if the key
     * was missing from the JSON.
     */
    public String getFirstdiscountvalue() {
        return firstdiscountvalue;
    }

    public void setFirstdiscountvalue(String firstdiscountvalue) {
        this.firstdiscountvalue = firstdiscountvalue;
    }

    public String getFirstdiscountnamelanguage3() {
        return firstdiscountnamelanguage3;
    }

    public void setFirstdiscountnamelanguage3(String firstdiscountnamelanguage3) {
        this.firstdiscountnamelanguage3 = firstdiscountnamelanguage3;
    }

    public String getFirstdiscountnameen() {
        return firstdiscountnameen;
    }

    public void setFirstdiscountnameen(String firstdiscountnameen) {
        this.firstdiscountnameen = firstdiscountnameen;
    }

    public String getDescriptionlanguage3() {
        return descriptionlanguage3;
    }

    public void setDescriptionlanguage3(String descriptionlanguage3) {
        this.descriptionlanguage3 = descriptionlanguage3;
    }

    public String getNamelanguage3() {
        return namelanguage3;
    }

    public void setNamelanguage3(String namelanguage3) {
        this.namelanguage3 = namelanguage3;
    }

    public String getNamelanguage4() {
        return namelanguage4;
    }

    public void setNamelanguage4(String namelanguage4) {
        this.namelanguage4 = namelanguage4;
    }

    public String getCategorynamear() {
        return categorynamear;
    }

    public void setCategorynamear(String categorynamear) {
        this.categorynamear = categorynamear;
    }

    public String getFulladdressar() {
        return fulladdressar;
    }

    public void setFulladdressar(String fulladdressar) {
        this.fulladdressar = fulladdressar;
    }

    public String getFirstdiscountnamear() {
        return firstdiscountnamear;
    }

    public void setFirstdiscountnamear(String firstdiscountnamear) {
        this.firstdiscountnamear = firstdiscountnamear;
    }

    public String getCountrynamear() {
        return countrynamear;
    }

    public void setCountrynamear(String countrynamear) {
        this.countrynamear = countrynamear;
    }

    /**
     * The accessor name follows the JSON key long rather than the field name longe.
     */
    public String getLong() {
        return longe;
    }

    /**
     * Writes the same longe field that Gson fills from the key long.
     */
    public void setLong(String longe) {
        this.longe = longe;
    }

    public String getFulladdressen() {
        return fulladdressen;
    }

    public void setFulladdressen(String fulladdressen) {
        this.fulladdressen = fulladdressen;
    }

    /**
     * Area id as text. Integer.parseInt is needed for a number, and it throws on null or non-digit
     * text.
     */
    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreanamear() {
        return areanamear;
    }

    public void setAreanamear(String areanamear) {
        this.areanamear = areanamear;
    }

    public String getLogoimage() {
        return logoimage;
    }

    public void setLogoimage(String logoimage) {
        this.logoimage = logoimage;
    }

    /**
     * The id comes back as text; compare it with equals, since == compares String references.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    /**
     * Changes only the default text; textar and the language variants keep their old values.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getNamearabic() {
        return namearabic;
    }

    public void setNamearabic(String namearabic) {
        this.namearabic = namearabic;
    }

    public String getCitynamelanguage4() {
        return citynamelanguage4;
    }

    public void setCitynamelanguage4(String citynamelanguage4) {
        this.citynamelanguage4 = citynamelanguage4;
    }

    /**
     * Returns the String as stored; no conversion or range check is done here.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCitynamelanguage3() {
        return citynamelanguage3;
    }

    public void setCitynamelanguage3(String citynamelanguage3) {
        this.citynamelanguage3 = citynamelanguage3;
    }

    public String getAreanamelanguage3() {
        return areanamelanguage3;
    }

    public void setAreanamelanguage3(String areanamelanguage3) {
        this.areanamelanguage3 = areanamelanguage3;
    }

    public String getCountrynamelanguage3() {
        return countrynamelanguage3;
    }

    public void setCountrynamelanguage3(String countrynamelanguage3) {
        this.countrynamelanguage3 = countrynamelanguage3;
    }

    public String getFulladdresslanguage4() {
        return fulladdresslanguage4;
    }

    public void setFulladdresslanguage4(String fulladdresslanguage4) {
        this.fulladdresslanguage4 = fulladdresslanguage4;
    }

    public String getCountrynamelanguage4() {
        return countrynamelanguage4;
    }

    public void setCountrynamelanguage4(String countrynamelanguage4) {
        this.countrynamelanguage4 = countrynamelanguage4;
    }

    public String getFulladdresslanguage3() {
        return fulladdresslanguage3;
    }

    public void setFulladdresslanguage3(String fulladdresslanguage3) {
        this.fulladdresslanguage3 = fulladdresslanguage3;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getAreanamelanguage4() {
        return areanamelanguage4;
    }

    public void setAreanamelanguage4(String areanamelanguage4) {
        this.areanamelanguage4 = areanamelanguage4;
    }

    public String getTextar() {
        return textar;
    }

    public void setTextar(String textar) {
        this.textar = textar;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    /**
     * Returned as the stored text, with no formatting applied.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Same text form as areaid and countryid.
     */
    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getCitynamear() {
        return citynamear;
    }

    public void setCitynamear(String citynamear) {
        this.citynamear = citynamear;
    }

    public String getDescriptionlanguage4() {
        return descriptionlanguage4;
    }

    public void setDescriptionlanguage4(String descriptionlanguage4) {
        this.descriptionlanguage4 = descriptionlanguage4;
    }

    public String getFirstdiscountnamelanguage4() {
        return firstdiscountnamelanguage4;
    }

    public void setFirstdiscountnamelanguage4(String firstdiscountnamelanguage4) {
        this.firstdiscountnamelanguage4 = firstdiscountnamelanguage4;
    }

    public String getNameenglish() {
        return nameenglish;
    }

    public void setNameenglish(String nameenglish) {
        this.nameenglish = nameenglish;
    }

    public String getTextlanguage3() {
        return textlanguage3;
    }

    public void setTextlanguage3(String textlanguage3) {
        this.textlanguage3 = textlanguage3;
    }

    public String getTextlanguage4() {
        return textlanguage4;
    }

    public void setTextlanguage4(String textlanguage4) {
        this.textlanguage4 = textlanguage4;
    }

    /**
     * Lists the fields in declaration order for logging, except longe, which does not appear. Null
     * fields print as the word null.
     */
    @Override
    public String toString() {
        return "ClassPojo [categorynameen = " + categorynameen + ", firstdiscountvalue = " + firstdiscountvalue + ", firstdiscountnamelanguage3 = " + firstdiscountnamelanguage3 + ", firstdiscountnameen = " + firstdiscountnameen + ", descriptionlanguage3 = " + descriptionlanguage3 + ", namelanguage3 = " + namelanguage3 + ", namelanguage4 = " + namelanguage4 + ", categorynamear = " + categorynamear + ", fulladdressar = " + fulladdressar + ", firstdiscountnamear = " + firstdiscountnamear + ", countrynamear = " + countrynamear + ", fulladdressen = " + fulladdressen + ", areaid = " + areaid + ", areanamear = " + areanamear + ", logoimage = " + logoimage + ", id = " + id + ", text = " + text + ", namearabic = " + namearabic + ", citynamelanguage4 = " + citynamelanguage4 + ", lat = " + lat + ", citynamelanguage3 = " + citynamelanguage3 + ", areanamelanguage3 = " + areanamelanguage3 + ", countrynamelanguage3 = " + countrynamelanguage3 + ", fulladdresslanguage4 = " + fulladdresslanguage4 + ", countrynamelanguage4 = " + countrynamelanguage4 + ", fulladdresslanguage3 = " + fulladdresslanguage3 + ", areaname = " + areaname + ", areanamelanguage4 = " + areanamelanguage4 + ", textar = " + textar + ", cityname = " + cityname + ", countryname = " + countryname + ", mobile = " + mobile + ", cityid = " + cityid + ", countryid = " + countryid + ", merchantid = " + merchantid + ", citynamear = " + citynamear + ", descriptionlanguage4 = " + descriptionlanguage4 + ", firstdiscountnamelanguage4 = " + firstdiscountnamelanguage4 + ", nameenglish = " + nameenglish + ", textlanguage3 = " + textlanguage3 + ", textlanguage4 = " + textlanguage4 + "]";
    }
}
