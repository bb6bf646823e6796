/*
 * Holds the reply's Country array; getCountry returns that same array.
 */
package com.ralrilor.isavesmart.Models;

/**
 * Reply of WS_GetCountry: {"Result","Country":[...]}.
 */
public class CounteryModel {
    private Country[] Country;

    public Country[] getCountry() {
        return Country;
    }
}
