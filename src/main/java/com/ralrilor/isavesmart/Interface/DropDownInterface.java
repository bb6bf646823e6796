package com.ralrilor.isavesmart.Interface;

/**
 * Callback for a drop-down selection; viewType lets one listener tell apart which drop-down
 * raised the click.
 */
public interface DropDownInterface {
    void onClick(String text, int viewType, int itemId);
}
