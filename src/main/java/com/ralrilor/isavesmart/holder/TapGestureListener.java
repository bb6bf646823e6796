/*
 * Gesture listener that overrides only confirmed single taps, leaving every other gesture to
 * SimpleOnGestureListener's defaults.
 */
package com.ralrilor.isavesmart.holder;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false; // single taps are not consumed
    }
}
