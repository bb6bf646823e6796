/*
 * Holds one shop row's name, logo, ID, category logo, category name and first description. The
 * constructor takes the logo before the name and drops its type argument, so callers must pass
 * arguments in exactly that order.
 */
package com.ralrilor.isavesmart.Adapters;

public class shopModelRecycler {
    
    public static  final int TEXT_TYPE = 0;
    
    public String shopName;
    public String MerchantLogo;
    public String MerchantID;
    public String categoryLogo;
    public String fristDesc;
    public String categoryname;


    public shopModelRecycler(String Merchant_logo, String shop_name, String category_logo,String category_name,String fristDescription ,String merchantID, int type) {
        this.shopName = shop_name;
        this.MerchantLogo = Merchant_logo;
        this.categoryLogo = category_logo;
        this.categoryname = category_name;
        this.fristDesc = fristDescription ;
        this.MerchantID = merchantID ;

    }
    
    
    
}
