package com.ralrilor.isavesmart.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

/**
 * MapView inside a scroll view: a touch that starts on the map keeps the parents from
 * intercepting it, so dragging pans the map instead of scrolling the page.
 */
public class CustomMapView extends MapView {

    public CustomMapView(Context context) {
        super(context);
    }

    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked once per gesture. The request goes up to every ancestor and lasts until the
        // framework resets it when the gesture ends.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
