/*
 * Name and numeric id pair that can travel between Android components as a Parcelable;
 * writeToParcel and the Parcel constructor mirror each other field by field.
 */
package com.ralrilor.isavesmart.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class DropDownModel implements Parcelable {
    private String itemName;
    private int itemId;

    public DropDownModel(String itemName, int itemId) {
        this.itemName = itemName;
        this.itemId = itemId;
    }

    /**
     * Reads in the exact order writeToParcel writes, string then int; reordering either side alone
     * would make the read values no longer match what was written.
     */
    protected DropDownModel(Parcel in) {
        itemName = in.readString();
        itemId = in.readInt();
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemId() {
        return itemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeInt(itemId);
    }

    public static final Creator<DropDownModel> CREATOR = new Creator<DropDownModel>() {
        @Override
        public DropDownModel createFromParcel(Parcel in) {
            return new DropDownModel(in);
        }

        @Override
        public DropDownModel[] newArray(int size) {
            return new DropDownModel[size];
        }
    };
}
