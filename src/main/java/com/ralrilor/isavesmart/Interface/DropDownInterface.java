package com.ralrilor.isavesmart.Interface;

/**
 * Callback for a drop-down selection; positionType lets one listener tell apart which drop-down
 * raised the click.
 */
public interface DropDownInterface {
    void onClick(String text, int lastPosition, int positionType);
}
