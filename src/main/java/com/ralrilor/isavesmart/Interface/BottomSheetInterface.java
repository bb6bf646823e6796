/*
 * Callback that hands back submitted text, a lastPosition value and valuePass to whoever
 * implements it.
 */
package com.ralrilor.isavesmart.Interface;

public interface BottomSheetInterface {
    void onSubmit(String text, int lastPosition, String valuePass);
}
