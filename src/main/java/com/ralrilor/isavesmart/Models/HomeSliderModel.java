/*
 * Groups a discount name with the Promotion items shown under it; the setter keeps the list
 * reference it is given, so later changes to that list show through getSliderList.
 */
package com.ralrilor.isavesmart.Models;

import java.util.List;

public class HomeSliderModel {
    private String discountName;
    private List<Promotion> sliderList;

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public List<Promotion> getSliderList() {
        return sliderList;
    }

    public void setSliderList(List<Promotion> sliderList) {
        this.sliderList = sliderList;
    }
}
