/*
 * Holds the app's general settings record as flat text values, filled from JSON by Gson and read
 * back through plain getters. Gson writes the private fields by reflection, so each JSON key must
 * equal its field name exactly unless an annotation renames it. The class has no logic, validation
 * or defaults: a key missing from the JSON leaves its field null, and every caller must allow for
 * that. Every field except snapChat also has a setter, so other code can build or patch an
 * instance by hand.
 */
package com.ralrilor.isavesmart.Models.Setting;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which is what lets Gson create an instance before
 * filling its fields.
 */
public class SettingData {
    /**
     * Most texts come as a group of fields that differ only by suffix: aboutus, description,
     * termcondition, invitemessage and sharemessage each have ar, en, language3 and language4
     * forms. Picking one form is left to the caller.
     */
    private String aboutusar;

    /**
     * Contact and store values such as this one are kept exactly as received, with no format
     * check. A caller that builds an email, dial or browser intent from them must handle null or
     * malformed text itself.
     */
    private String contactusemail;

    private String descriptionar;

    private String descriptionen;

    /**
     * The phone number is a String, so leading zeros or a plus sign survive the trip through JSON.
     */
    private String callusphone;

    /**
     * Store and social links are stored as received, with no check that they are well-formed URLs.
     */
    private String googleplaylink;

    private String termconditionlanguage4;

    private String logo;

    private String linkedin;

    /**
     * The annotation binds the camel-case Java name to the all-lowercase JSON key "snapchat".
     * Without it, Gson's exact name matching would look for "snapChat" and leave this field null.
     */
    @SerializedName("snapchat")
    private String snapChat;

    private String descriptionlanguage4;

    private String aboutusen;

    private String termconditionar;

    private String website;

    private String appstorelink;

    /**
     * The key is typed as String like every other field here, so a numeric id in the JSON is read
     * in as text. Code that needs a number must parse it and handle a null or non-numeric value.
     */
    private String pk_id;

    private String twitter;

    private String youtube;

    private String aboutuslanguage4;

    private String shareurl;

    private String invitemessagelanguage3;

    private String termconditionlanguage3;

    private String descriptionlanguage3;

    private String invitemessageen;

    private String facebook;

    private String sharemessagear;

    private String aboutuslanguage3;

    /**
     * Unlike the grouped texts above, appname has only ar and en forms, so no language3 or
     * language4 name can be read.
     */
    private String appnamear;

    private String instagram;

    private String invitemessagelanguage4;

    private String invitemessagear;

    private String termconditionen;

    private String sharemessagelanguage3;

    private String sharemessageen;

    private String sharemessagelanguage4;

    private String appnameen;

    /**
     * Getters and setters only read or replace a single field, with no copying, trimming or null
     * handling. A value set here is exactly what the getter returns later.
     */
    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getDescriptionen() {
        return descriptionen;
    }

    public void setDescriptionen(String descriptionen) {
        this.descriptionen = descriptionen;
    }

    public String getAboutuslanguage3() {
        return aboutuslanguage3;
    }

    public void setAboutuslanguage3(String aboutuslanguage3) {
        this.aboutuslanguage3 = aboutuslanguage3;
    }

    /**
     * The underscore in the field name carries over into the accessor names getPk_id and setPk_id.
     */
    public String getPk_id() {
        return pk_id;
    }

    public void setPk_id(String pk_id) {
        this.pk_id = pk_id;
    }

    public String getAboutuslanguage4() {
        return aboutuslanguage4;
    }

    public void setAboutuslanguage4(String aboutuslanguage4) {
        this.aboutuslanguage4 = aboutuslanguage4;
    }

    public String getDescriptionlanguage3() {
        return descriptionlanguage3;
    }

    public void setDescriptionlanguage3(String descriptionlanguage3) {
        this.descriptionlanguage3 = descriptionlanguage3;
    }

    public String getCallusphone() {
        return callusphone;
    }

    public void setCallusphone(String callusphone) {
        this.callusphone = callusphone;
    }

    public String getContactusemail() {
        return contactusemail;
    }

    public void setContactusemail(String contactusemail) {
        this.contactusemail = contactusemail;
    }

    public String getDescriptionar() {
        return descriptionar;
    }

    public void setDescriptionar(String descriptionar) {
        this.descriptionar = descriptionar;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getTermconditionar() {
        return termconditionar;
    }

    public void setTermconditionar(String termconditionar) {
        this.termconditionar = termconditionar;
    }

    public String getSharemessagear() {
        return sharemessagear;
    }

    public void setSharemessagear(String sharemessagear) {
        this.sharemessagear = sharemessagear;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getInvitemessageen() {
        return invitemessageen;
    }

    public void setInvitemessageen(String invitemessageen) {
        this.invitemessageen = invitemessageen;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSharemessageen() {
        return sharemessageen;
    }

    public void setSharemessageen(String sharemessageen) {
        this.sharemessageen = sharemessageen;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getInvitemessagear() {
        return invitemessagear;
    }

    public void setInvitemessagear(String invitemessagear) {
        this.invitemessagear = invitemessagear;
    }

    public String getInvitemessagelanguage4() {
        return invitemessagelanguage4;
    }

    public void setInvitemessagelanguage4(String invitemessagelanguage4) {
        this.invitemessagelanguage4 = invitemessagelanguage4;
    }

    public String getInvitemessagelanguage3() {
        return invitemessagelanguage3;
    }

    public void setInvitemessagelanguage3(String invitemessagelanguage3) {
        this.invitemessagelanguage3 = invitemessagelanguage3;
    }

    public String getAboutusen() {
        return aboutusen;
    }

    public void setAboutusen(String aboutusen) {
        this.aboutusen = aboutusen;
    }

    public String getSharemessagelanguage4() {
        return sharemessagelanguage4;
    }

    public void setSharemessagelanguage4(String sharemessagelanguage4) {
        this.sharemessagelanguage4 = sharemessagelanguage4;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getTermconditionlanguage3() {
        return termconditionlanguage3;
    }

    public void setTermconditionlanguage3(String termconditionlanguage3) {
        this.termconditionlanguage3 = termconditionlanguage3;
    }

    public String getTermconditionlanguage4() {
        return termconditionlanguage4;
    }

    public void setTermconditionlanguage4(String termconditionlanguage4) {
        this.termconditionlanguage4 = termconditionlanguage4;
    }

    public String getSharemessagelanguage3() {
        return sharemessagelanguage3;
    }

    public void setSharemessagelanguage3(String sharemessagelanguage3) {
        this.sharemessagelanguage3 = sharemessagelanguage3;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getAboutusar() {
        return aboutusar;
    }

    public void setAboutusar(String aboutusar) {
        this.aboutusar = aboutusar;
    }

    public String getTermconditionen() {
        return termconditionen;
    }

    public void setTermconditionen(String termconditionen) {
        this.termconditionen = termconditionen;
    }

    public String getAppnamear() {
        return appnamear;
    }

    public void setAppnamear(String appnamear) {
        this.appnamear = appnamear;
    }

    public String getDescriptionlanguage4() {
        return descriptionlanguage4;
    }

    public void setDescriptionlanguage4(String descriptionlanguage4) {
        this.descriptionlanguage4 = descriptionlanguage4;
    }

    public String getAppstorelink() {
        return appstorelink;
    }

    public void setAppstorelink(String appstorelink) {
        this.appstorelink = appstorelink;
    }

    public String getAppnameen() {
        return appnameen;
    }

    public void setAppnameen(String appnameen) {
        this.appnameen = appnameen;
    }

    public String getGoogleplaylink() {
        return googleplaylink;
    }

    public void setGoogleplaylink(String googleplaylink) {
        this.googleplaylink = googleplaylink;
    }

    /**
     * This is the only field with no setter. Inside the class it is written only by Gson's
     * reflection, so it stays null on any instance built by hand.
     */
    public String getSnapChat() {
        return snapChat;
    }

    /**
     * Builds one debug line from 35 label-value pairs, in an order that does not follow the
     * declarations. A null field appears as the text null, because string concatenation converts
     * null that way. snapChat is not among the printed fields. The output is meant for reading in
     * logs; it cannot be parsed back into an object.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [youtube = "+youtube+", descriptionen = "+descriptionen+", aboutuslanguage3 = "+aboutuslanguage3+", pk_id = "+pk_id+", aboutuslanguage4 = "+aboutuslanguage4+", descriptionlanguage3 = "+descriptionlanguage3+", callusphone = "+callusphone+", contactusemail = "+contactusemail+", descriptionar = "+descriptionar+", instagram = "+instagram+", linkedin = "+linkedin+", termconditionar = "+termconditionar+", sharemessagear = "+sharemessagear+", twitter = "+twitter+", invitemessageen = "+invitemessageen+", logo = "+logo+", sharemessageen = "+sharemessageen+", shareurl = "+shareurl+", invitemessagear = "+invitemessagear+", invitemessagelanguage4 = "+invitemessagelanguage4+", invitemessagelanguage3 = "+invitemessagelanguage3+", aboutusen = "+aboutusen+", sharemessagelanguage4 = "+sharemessagelanguage4+", website = "+website+", termconditionlanguage3 = "+termconditionlanguage3+", termconditionlanguage4 = "+termconditionlanguage4+", sharemessagelanguage3 = "+sharemessagelanguage3+", facebook = "+facebook+", aboutusar = "+aboutusar+", termconditionen = "+termconditionen+", appnamear = "+appnamear+", descriptionlanguage4 = "+descriptionlanguage4+", appstorelink = "+appstorelink+", appnameen = "+appnameen+", googleplaylink = "+googleplaylink+"]";
    }
}
