/*
 * Holds one country row's English and Arabic names, image URL and ID. The constructor takes the
 * Arabic name first and does not store its type argument.
 */
package com.ralrilor.isavesmart.Adapters;

public class countryModelRecycler {
    
    public static  final int TEXT_TYPE = 0;
    
    public String countryNameEn;
    public String counterynameAr;
    public String counteryImage;
    public String counteryID;


    public countryModelRecycler(String countery_namear, String countery_nameen, String countery_image,String countery_id, int type) {
        this.countryNameEn = countery_nameen;
        this.counterynameAr = countery_namear;
        this.counteryImage = countery_image;
        this.counteryID = countery_id ;

    }
    
    
    
}
