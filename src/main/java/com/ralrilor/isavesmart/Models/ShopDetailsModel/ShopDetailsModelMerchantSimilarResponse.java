/*
 * Holds one entry of a similar-merchants list as String fields, each with a plain getter and
 * setter. There are no annotations, so Gson matches each JSON key to a field name exactly. The
 * class repeats most of the merchant record's fields but stands alone rather than extending that
 * class. It adds countryid and rownum but lacks the share messages, the favourite flag, the
 * language3 and language4 discount names, snapchat and expiredate. Code that reads both kinds of
 * entry must therefore handle each class separately.
 */
package com.ralrilor.isavesmart.Models.ShopDetailsModel;

/**
 * There is no constructor, so every field starts as null until a setter or the parser writes it.
 */
public class ShopDetailsModelMerchantSimilarResponse {
    /**
     * The youtube field and the other links are kept exactly as received, and nothing here checks
     * their format.
     */
    private String youtube;
    private String categorynameen;

    /**
     * The discount value is held as text, so arithmetic needs a parse step that copes with null or
     * non-numeric input.
     */
    private String firstdiscountvalue;

    /**
     * The field is spelled as it stands, and because it has no annotation the JSON key must match
     * it. Renaming the field would leave it null after parsing.
     */
    private String instgram;

    private String firstdiscountnameen;

    private String namelanguage3;

    private String namelanguage4;

    private String policeslanguage3;

    private String categorynamear;

    private String policeslanguage4;

    private String startdate;

    private String firstdiscountnamear;

    private String desclanguage4;

    private String desclanguage3;

    /**
     * The password is stored and returned unchanged like every other field here.
     */
    private String password;

    private String twitter;

    private String descen;

    private String logoimage;

    private String policear;

    /**
     * The identifier is text, so comparisons must use equals rather than ==.
     */
    private String id;

    private String namearabic;

    private String state;

    private String categorylogo;

    private String email;

    private String categoryid;

    private String policeen;

    private String categorynamelanguage3;

    private String categorynamelanguage4;

    private String website;

    private String facebook;

    private String mobile;

    private String descar;

    /**
     * Priority is text, so ordering by it directly places "10" before "9". Parse it to get a
     * numeric order.
     */
    private String priority;

    /**
     * The country identifier is kept as text and is not checked against any list here.
     */
    private String countryid;

    /**
     * The row number arrives as text. Sorting entries by it without parsing gives a text order, so
     * "10" comes before "2" and an order of 1, 2, ..., 10 would read 1, 10, 2.
     */
    private String rownum;

    private String profileimg;

    private String nameenglish;

    /**
     * Each getter here returns the stored reference directly, or null when its key was absent from
     * the parsed reply.
     */
    public String getYoutube() {
        return youtube;
    }

    /**
     * Each setter here overwrites its field without validation, so null or empty input is kept as
     * given.
     */
    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getCategorynameen() {
        return categorynameen;
    }

    public void setCategorynameen(String categorynameen) {
        this.categorynameen = categorynameen;
    }

    public String getFirstdiscountvalue() {
        return firstdiscountvalue;
    }

    public void setFirstdiscountvalue(String firstdiscountvalue) {
        this.firstdiscountvalue = firstdiscountvalue;
    }

    public String getInstgram() {
        return instgram;
    }

    public void setInstgram(String instgram) {
        this.instgram = instgram;
    }

    public String getFirstdiscountnameen() {
        return firstdiscountnameen;
    }

    public void setFirstdiscountnameen(String firstdiscountnameen) {
        this.firstdiscountnameen = firstdiscountnameen;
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

    public String getPoliceslanguage3() {
        return policeslanguage3;
    }

    public void setPoliceslanguage3(String policeslanguage3) {
        this.policeslanguage3 = policeslanguage3;
    }

    public String getCategorynamear() {
        return categorynamear;
    }

    public void setCategorynamear(String categorynamear) {
        this.categorynamear = categorynamear;
    }

    public String getPoliceslanguage4() {
        return policeslanguage4;
    }

    public void setPoliceslanguage4(String policeslanguage4) {
        this.policeslanguage4 = policeslanguage4;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getFirstdiscountnamear() {
        return firstdiscountnamear;
    }

    public void setFirstdiscountnamear(String firstdiscountnamear) {
        this.firstdiscountnamear = firstdiscountnamear;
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

    /**
     * Returns the stored password text as it is.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getDescen() {
        return descen;
    }

    public void setDescen(String descen) {
        this.descen = descen;
    }

    public String getLogoimage() {
        return logoimage;
    }

    public void setLogoimage(String logoimage) {
        this.logoimage = logoimage;
    }

    public String getPolicear() {
        return policear;
    }

    public void setPolicear(String policear) {
        this.policear = policear;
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

    public String getCategorylogo() {
        return categorylogo;
    }

    public void setCategorylogo(String categorylogo) {
        this.categorylogo = categorylogo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getPoliceen() {
        return policeen;
    }

    public void setPoliceen(String policeen) {
        this.policeen = policeen;
    }

    public String getCategorynamelanguage3() {
        return categorynamelanguage3;
    }

    public void setCategorynamelanguage3(String categorynamelanguage3) {
        this.categorynamelanguage3 = categorynamelanguage3;
    }

    public String getCategorynamelanguage4() {
        return categorynamelanguage4;
    }

    public void setCategorynamelanguage4(String categorynamelanguage4) {
        this.categorynamelanguage4 = categorynamelanguage4;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescar() {
        return descar;
    }

    public void setDescar(String descar) {
        this.descar = descar;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getRownum() {
        return rownum;
    }

    /**
     * Accepts any text, so a value that is not a number is stored without complaint.
     */
    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getProfileimg() {
        return profileimg;
    }

    public void setProfileimg(String profileimg) {
        this.profileimg = profileimg;
    }

    public String getNameenglish() {
        return nameenglish;
    }

    public void setNameenglish(String nameenglish) {
        this.nameenglish = nameenglish;
    }

    /**
     * Leaves the password out, so a logged merchant shows no credentials.
     */
    @Override
    public String toString() {
        // String concatenation prints a null field as the word null. The prefix is the fixed text
        // ClassPojo, not this class's name.
        return "ClassPojo [youtube = " + youtube + ", categorynameen = " + categorynameen + ", firstdiscountvalue = " + firstdiscountvalue + ", instgram = " + instgram + ", firstdiscountnameen = " + firstdiscountnameen + ", namelanguage3 = " + namelanguage3 + ", namelanguage4 = " + namelanguage4 + ", policeslanguage3 = " + policeslanguage3 + ", categorynamear = " + categorynamear + ", policeslanguage4 = " + policeslanguage4 + ", startdate = " + startdate + ", firstdiscountnamear = " + firstdiscountnamear + ", desclanguage4 = " + desclanguage4 + ", desclanguage3 = " + desclanguage3 + ", twitter = " + twitter + ", descen = " + descen + ", logoimage = " + logoimage + ", policear = " + policear + ", id = " + id + ", namearabic = " + namearabic + ", state = " + state + ", categorylogo = " + categorylogo + ", email = " + email + ", categoryid = " + categoryid + ", policeen = " + policeen + ", categorynamelanguage3 = " + categorynamelanguage3 + ", categorynamelanguage4 = " + categorynamelanguage4 + ", website = " + website + ", facebook = " + facebook + ", mobile = " + mobile + ", descar = " + descar + ", priority = " + priority + ", countryid = " + countryid + ", rownum = " + rownum + ", profileimg = " + profileimg + ", nameenglish = " + nameenglish + "]";
    }
}
