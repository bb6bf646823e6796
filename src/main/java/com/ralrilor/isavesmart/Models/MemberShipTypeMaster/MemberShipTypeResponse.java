/*
 * Flat data holder for one membership record, with names and descriptions in four language slots,
 * a price, a visit count, a period, a start date, an end date and a state. Every field is a
 * lowercase String, so dates and numbers reach callers as text and must be parsed by whoever needs
 * them. The accessors only read and write their field, and toString joins all fifteen fields into
 * a single line.
 */
package com.ralrilor.isavesmart.Models.MemberShipTypeMaster;

public class MemberShipTypeResponse  {
    /**
     * Unlike the master classes, this class uses all-lowercase field names, and its getters follow
     * them, as in getNamelanguage3 and getDescar.
     */
    private String period;
    private String namelanguage3;
    private String namelanguage4;

    private String descar;

    /**
     * The date is stored as raw text, and neither this field nor enddate is checked against the
     * other, so an end date earlier than the start is kept as given.
     */
    private String startdate;

    private String desclanguage4;

    private String desclanguage3;

    private String enddate;

    private String descen;

    /**
     * Price is text, and no currency or number format is applied here.
     */
    private String price;

    private String id;

    private String namearabic;

    /**
     * The state is not interpreted here, and any meaning given to its value belongs to the calling
     * code.
     */
    private String state;

    /**
     * A count kept as text, so "0", "" and null are all stored as they come.
     */
    private String visitpermonth;

    private String nameenglish;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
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

    public String getDescar() {
        return descar;
    }

    public void setDescar(String descar) {
        this.descar = descar;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getDesclanguage4() {
        return desclanguage4;
    }

    public void setDesclanguage4(String desclanguage4) {
        this.desclanguage4 = desclanguage4;
    }

    public String getDesclanguage3() {
        return desclanguage3;
    }

    public void setDesclanguage3(String desclanguage3) {
        this.desclanguage3 = desclanguage3;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getDescen() {
        return descen;
    }

    public void setDescen(String descen) {
        this.descen = descen;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getVisitpermonth() {
        return visitpermonth;
    }

    public void setVisitpermonth(String visitpermonth) {
        this.visitpermonth = visitpermonth;
    }

    public String getNameenglish() {
        return nameenglish;
    }

    public void setNameenglish(String nameenglish) {
        this.nameenglish = nameenglish;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, and any null prints as "null".
        return "ClassPojo [period = " + period + ", namelanguage3 = " + namelanguage3 + ", namelanguage4 = " + namelanguage4 + ", descar = " + descar + ", startdate = " + startdate + ", desclanguage4 = " + desclanguage4 + ", desclanguage3 = " + desclanguage3 + ", enddate = " + enddate + ", descen = " + descen + ", price = " + price + ", id = " + id + ", namearabic = " + namearabic + ", state = " + state + ", visitpermonth = " + visitpermonth + ", nameenglish = " + nameenglish + "]";
    }
}
