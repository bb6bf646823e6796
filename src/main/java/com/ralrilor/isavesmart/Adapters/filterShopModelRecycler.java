/*
 * Plain holder pairing a shop name with its ID. The constructor drops its type argument.
 */
package com.ralrilor.isavesmart.Adapters;

public class filterShopModelRecycler {
    
    public static  final int TEXT_TYPE = 0;
    
    public String shopName;
    public String ID;



    public filterShopModelRecycler(String shopName, String ID , int type) {
        this.shopName = shopName;
        this.ID = ID;


    }
    
    
    
}
