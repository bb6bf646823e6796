package com.ralrilor.isavesmart.Interface;

import java.util.List;

/**
 * Callback that applies a filter using the text, the category and area id lists and the discount
 * range from minValue to maxValue.
 */
public interface FilterInterface {
    void filter(String text, List<Integer> category, List<Integer> area, int minValue, int maxValue);
}
