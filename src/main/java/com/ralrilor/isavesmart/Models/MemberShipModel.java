/*
 * Wrapper for a membership reply: a Result string and a list of MembershipType entries, with the
 * type written by its full package path wherever it appears. The setters store the references they
 * are given, and toString concatenates both fields.
 */
package com.ralrilor.isavesmart.Models;

import java.util.List;

public class MemberShipModel {

    private String Result;

    private List<com.ralrilor.isavesmart.Models.MembershipType> MembershipType;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public List<com.ralrilor.isavesmart.Models.MembershipType> getMembershipType() {
        return MembershipType;
    }

    public void setMembershipType(List<com.ralrilor.isavesmart.Models.MembershipType> membershipType) {
        MembershipType = membershipType;
    }

    @Override
    public String toString() {
        return "ClassPojo [Result = " + Result + ", MembershipType = " + MembershipType + "]";
    }
}
