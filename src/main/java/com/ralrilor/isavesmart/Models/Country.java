/*
 * Plain data holder for one country record: nine String properties, each with a getter and a
 * setter that read or store the field as given, plus a toString that joins them all for logging.
 * Nothing is validated or converted, so id and numberformat stay text and any parsing is left to
 * callers, while fields never set stay null.
 */
package com.ralrilor.isavesmart.Models;

public class Country {
    private String flagimage;

    private String code;

    private String countrypre;

    /**
     * namelanguage3 and namelanguage4 sit beside namearabic and nameenglish as four separate name
     * slots, so a caller choosing a display name must pick among them itself.
     */
    private String namelanguage3;

    private String namelanguage4;

    private String id;

    private String namearabic;

    private String nameenglish;

    private String numberformat;

    public String getFlagimage() {
        return flagimage;
    }

    public void setFlagimage(String flagimage) {
        this.flagimage = flagimage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountrypre() {
        return countrypre;
    }

    public void setCountrypre(String countrypre) {
        this.countrypre = countrypre;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNamearabic() {
        return namearabic;
    }

    public void setNamearabic(String namearabic) {
        this.namearabic = namearabic;
    }

    public String getNameenglish() {
        return nameenglish;
    }

    public void setNameenglish(String nameenglish) {
        this.nameenglish = nameenglish;
    }

    public String getNumberformat() {
        return numberformat;
    }

    public void setNumberformat(String numberformat) {
        this.numberformat = numberformat;
    }

    /**
     * Fields are concatenated directly, so an unset one prints as the word null, e.g. a Country
     * with only code set shows id = null and so on for the other eight.
     */
    @Override
    public String toString() {
        return "ClassPojo [flagimage = "+flagimage+", code = "+code+", countrypre = "+countrypre+", namelanguage3 = "+namelanguage3+", namelanguage4 = "+namelanguage4+", id = "+id+", namearabic = "+namearabic+", nameenglish = "+nameenglish+", numberformat = "+numberformat+"]";
    }
}
