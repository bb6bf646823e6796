/*
 * Plain holder for a country name and ID. The constructor's type argument is not stored.
 */
package com.ralrilor.isavesmart.Adapters;

public class discountModelRecycler {
    
    public static  final int TEXT_TYPE = 0;
    
    public String counteryname;

    public String counteryID;


    public discountModelRecycler(String countery_name, String countery_id, int type) {
        this.counteryname = countery_name;
        this.counteryID = countery_id ;

    }
    
    
    
}
