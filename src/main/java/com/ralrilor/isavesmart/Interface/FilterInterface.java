package com.ralrilor.isavesmart.Interface;

import java.util.List;

/**
 * Callback that applies a filter using the text and two parallel flag lists; the meaning of i and
 * temp is defined by the callers.
 */
public interface FilterInterface {
    void filter(String text, List<Integer> fromFlag, List<Integer> toFlag, int i, int temp);
}
