/*
 * One membership plan record as ten String properties with plain getters and setters and a
 * toString that lists every field in declaration order. Nothing is parsed: period, price,
 * startdate, enddate and state stay text, so any arithmetic or comparison needs conversion by the
 * caller, and unset fields read as null.
 */
package com.ralrilor.isavesmart.Models;

public class MembershipType {
    private String period;

    private String enddate;

    /**
     * Compared as text, prices do not follow numeric order, e.g. "9" sorts after "12" although it
     * is smaller, so convert before comparing.
     */
    private String price;

    private String namelanguage3;

    private String namelanguage4;

    private String id;

    private String namearabic;

    /**
     * Free text with no set of accepted values enforced here; compare it with equals rather than
     * ==.
     */
    private String state;

    private String startdate;

    private String nameenglish;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getNameenglish() {
        return nameenglish;
    }

    public void setNameenglish(String nameenglish) {
        this.nameenglish = nameenglish;
    }

    /**
     * Fields are joined straight into the text, so unset ones print as the word null.
     */
    @Override
    public String toString() {
        return "ClassPojo [period = " + period + ", enddate = " + enddate + ", price = " + price + ", namelanguage3 = " + namelanguage3 + ", namelanguage4 = " + namelanguage4 + ", id = " + id + ", namearabic = " + namearabic + ", state = " + state + ", startdate = " + startdate + ", nameenglish = " + nameenglish + "]";
    }
}
