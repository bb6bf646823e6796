/*
 * Holds one promotion's logo URL and whether it came from a notification; promotionAdapter reads
 * only the logo.
 */
package com.ralrilor.isavesmart.Adapters;

public class promotionModelRecycler {
    
    public static  final int TEXT_TYPE = 0;
    
    public String promotionLogo;
    public boolean isFromNotification;
    



    public promotionModelRecycler(String promotionLogo,boolean isFromNotification) {
        this.promotionLogo = promotionLogo;
        this.isFromNotification = isFromNotification;




    }
    
    
    
}
