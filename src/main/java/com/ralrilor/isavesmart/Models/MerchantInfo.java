/*
 * Carries one merchant's contact, branch and offer details as plain String fields, filled through
 * setters or by Gson. Its @SerializedName annotations map three JSON keys onto differently named
 * offer fields. The three offer fields have getters only, so only reflection-based deserialization
 * such as Gson's can set them, and otherwise they stay null.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

public class MerchantInfo
{
    private String branchnamear;

    private String userimg;

    private String mobile;

    private String name;

    private String branchnameen;

    private String branchnamelanguage3;

    /**
     * The id is text, so compare ids with equals, not ==.
     */
    private String id;

    private String state;

    private String branchnamelanguage4;

    private String email;

    /**
     * Gson reads the JSON key offertextar into this field, so the field can be renamed freely but
     * the annotation value must keep matching the key.
     */
    @SerializedName("offertextar")
    private String offerAr;

    /**
     * Filled from the offertexten key; with no setter, only deserialization or reflection sets it.
     */
    @SerializedName("offertexten")
    private String offerEn;

    /**
     * Filled from offertextlanguage3; there is no fourth-language offer field, unlike the branch
     * names, which have four language slots.
     */
    @SerializedName("offertextlanguage3")
    private String offerLanguage3;

    public String getBranchnamear ()
    {
        return branchnamear;
    }

    public void setBranchnamear (String branchnamear)
    {
        this.branchnamear = branchnamear;
    }

    public String getUserimg ()
    {
        return userimg;
    }

    public void setUserimg (String userimg)
    {
        this.userimg = userimg;
    }

    public String getMobile ()
    {
        return mobile;
    }

    public void setMobile (String mobile)
    {
        this.mobile = mobile;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getBranchnameen ()
    {
        return branchnameen;
    }

    public void setBranchnameen (String branchnameen)
    {
        this.branchnameen = branchnameen;
    }

    public String getBranchnamelanguage3 ()
    {
        return branchnamelanguage3;
    }

    public void setBranchnamelanguage3 (String branchnamelanguage3)
    {
        this.branchnamelanguage3 = branchnamelanguage3;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState ()
    {
        return state;
    }

    public void setState (String state)
    {
        this.state = state;
    }

    public String getBranchnamelanguage4 ()
    {
        return branchnamelanguage4;
    }

    public void setBranchnamelanguage4 (String branchnamelanguage4)
    {
        this.branchnamelanguage4 = branchnamelanguage4;
    }

    public String getEmail ()
    {
        return email;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public String getOfferEn() {
        return offerEn;
    }

    public String getOfferAr() {
        return offerAr;
    }

    public String getOfferLanguage3() {
        return offerLanguage3;
    }

    @Override
    public String toString()
    {
        // The three offer fields are left out of this text, so output built from it never shows
        // offers; any unset field prints as null.
        return "ClassPojo [branchnamear = "+branchnamear+", userimg = "+userimg+", mobile = "+mobile+", name = "+name+", branchnameen = "+branchnameen+", branchnamelanguage3 = "+branchnamelanguage3+", id = "+id+", state = "+state+", branchnamelanguage4 = "+branchnamelanguage4+", email = "+email+"]";
    }
}
