/*
 * Response wrapper pairing a Result string with an array of Address entries; the setters store the
 * given array reference and toString concatenates both fields.
 */
package com.ralrilor.isavesmart.Models;

public class GetMerchantAddressByCatgeoyrModel {
    private String Result;

    private Address[] Address;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public Address[] getAddress() {
        return Address;
    }

    public void setAddress(Address[] Address) {
        this.Address = Address;
    }

    @Override
    public String toString() {
        return "ClassPojo [Result = " + Result + ", Address = " + Address + "]";
    }
}
