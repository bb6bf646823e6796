/*
 * Single-method callback that passes one search string to the implementer.
 */
package com.ralrilor.isavesmart.Interface;

public interface SearchInterface {
    void doSearch(String search);
}
