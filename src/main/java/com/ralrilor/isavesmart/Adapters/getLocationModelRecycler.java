/*
 * Holds one location row: a display name, the getLocation and getLong strings that the adapter
 * checks before its direction callback, and a full address and mobile number that the info dialog
 * shows.
 */
package com.ralrilor.isavesmart.Adapters;

public class getLocationModelRecycler {
    
    public static  final int TEXT_TYPE = 0;
    
    public String counteryname;
    public String getLocation;
    public String getLong;
    public String fullAddress;
    public String mobile;


    public getLocationModelRecycler(String counteryname, String getLocation, String getLong,String fullAddress, String mobile) {
        this.counteryname = counteryname;
        this.getLocation = getLocation;
        this.getLong = getLong;
        this.fullAddress = fullAddress;
        this.mobile = mobile;
    }

}
