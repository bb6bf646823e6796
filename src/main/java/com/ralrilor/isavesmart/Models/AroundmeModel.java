/*
 * Response wrapper holding a Result string and an array of Address records, read by Gson from keys
 * of the same names.
 */
package com.ralrilor.isavesmart.Models;

public class AroundmeModel {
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

    /**
     * The Address array prints as its type and hash, not its contents.
     */
    @Override
    public String toString() {
        return "ClassPojo [Result = " + Result + ", Address = " + Address + "]";
    }
}
