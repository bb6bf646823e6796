/*
 * Flat profile record for one user, holding identity, contact, nationality, activation, QR and
 * device data, with user descriptions in four language slots. All twenty-two fields are Strings
 * with a plain getter and setter each, and nothing here validates, parses or formats them. Dates,
 * IDs and states therefore stay as text for the caller to read, and a field that was never set
 * stays null. The toString method lists every field for debugging.
 */
package com.ralrilor.isavesmart.Models;

public class UserInfo {
    /**
     * The description comes in four slots (ar, en, language3 and language4), and a caller picks
     * the one to show, since no fallback between them is applied here.
     */
    private String userdescriptionar;

    /**
     * Nationality is kept as an ID plus an Arabic and an English name, and the three are not tied
     * together in code.
     */
    private String nationalitynamear;

    /**
     * The image and qrpath fields hold whatever reference text they were given, and nothing here
     * loads or checks them.
     */
    private String userimg;

    /**
     * Birth date, expiry date and the QR modification date are all raw strings with no set format.
     */
    private String birthdate;

    private String gender;

    /**
     * The activation code and activation state are stored apart from the general state field, and
     * nothing links them here.
     */
    private String activationcode;

    /**
     * The name is spelled qrcodelastlmodifyeddate, and its getter and setter copy that spelling,
     * so any mapping by name must match it.
     */
    private String qrcodelastlmodifyeddate;

    private String nationalityid;

    private String mobile;

    private String qrpath;

    private String activationstate;

    private String nationalitynameen;

    private String expiredate;

    private String countryid;

    private String name;

    private String userdescriptionen;

    /**
     * The ID is text, so it must be compared with equals.
     */
    private String id;

    private String state;

    /**
     * The device serial is stored as given, one per record.
     */
    private String deviceserial;

    private String userdescriptionlanguage4;

    private String userdescriptionlanguage3;

    private String email;

    public String getUserdescriptionar() {
        return userdescriptionar;
    }

    public void setUserdescriptionar(String userdescriptionar) {
        this.userdescriptionar = userdescriptionar;
    }

    public String getNationalitynamear() {
        return nationalitynamear;
    }

    public void setNationalitynamear(String nationalitynamear) {
        this.nationalitynamear = nationalitynamear;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getActivationcode() {
        return activationcode;
    }

    public void setActivationcode(String activationcode) {
        this.activationcode = activationcode;
    }

    public String getQrcodelastlmodifyeddate() {
        return qrcodelastlmodifyeddate;
    }

    public void setQrcodelastlmodifyeddate(String qrcodelastlmodifyeddate) {
        this.qrcodelastlmodifyeddate = qrcodelastlmodifyeddate;
    }

    public String getNationalityid() {
        return nationalityid;
    }

    public void setNationalityid(String nationalityid) {
        this.nationalityid = nationalityid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQrpath() {
        return qrpath;
    }

    public void setQrpath(String qrpath) {
        this.qrpath = qrpath;
    }

    public String getActivationstate() {
        return activationstate;
    }

    public void setActivationstate(String activationstate) {
        this.activationstate = activationstate;
    }

    public String getNationalitynameen() {
        return nationalitynameen;
    }

    public void setNationalitynameen(String nationalitynameen) {
        this.nationalitynameen = nationalitynameen;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public String getCountryid() {
        return countryid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserdescriptionen() {
        return userdescriptionen;
    }

    public void setUserdescriptionen(String userdescriptionen) {
        this.userdescriptionen = userdescriptionen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeviceserial() {
        return deviceserial;
    }

    public void setDeviceserial(String deviceserial) {
        this.deviceserial = deviceserial;
    }

    public String getUserdescriptionlanguage4() {
        return userdescriptionlanguage4;
    }

    public void setUserdescriptionlanguage4(String userdescriptionlanguage4) {
        this.userdescriptionlanguage4 = userdescriptionlanguage4;
    }

    public String getUserdescriptionlanguage3() {
        return userdescriptionlanguage3;
    }

    public void setUserdescriptionlanguage3(String userdescriptionlanguage3) {
        this.userdescriptionlanguage3 = userdescriptionlanguage3;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        // Lists all twenty-two fields in declaration order, including the code, mobile and email
        // values as stored.
        return "ClassPojo [userdescriptionar = " + userdescriptionar + ", nationalitynamear = " + nationalitynamear + ", userimg = " + userimg + ", birthdate = " + birthdate + ", gender = " + gender + ", activationcode = " + activationcode + ", qrcodelastlmodifyeddate = " + qrcodelastlmodifyeddate + ", nationalityid = " + nationalityid + ", mobile = " + mobile + ", qrpath = " + qrpath + ", activationstate = " + activationstate + ", nationalitynameen = " + nationalitynameen + ", expiredate = " + expiredate + ", countryid = " + countryid + ", name = " + name + ", userdescriptionen = " + userdescriptionen + ", id = " + id + ", state = " + state + ", deviceserial = " + deviceserial + ", userdescriptionlanguage4 = " + userdescriptionlanguage4 + ", userdescriptionlanguage3 = " + userdescriptionlanguage3 + ", email = " + email + "]";
    }
}
