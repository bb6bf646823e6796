// Stand-in for com.google.android.gms:play-services-maps (not served by any registry reachable
// here): only the members this app calls. Nothing is drawn.
package com.google.android.gms.maps;

/** Holds what the factory was given: a LatLng, LatLngBounds or CameraPosition, and a padding. */
public final class CameraUpdate {
    final Object target;
    final int padding;

    CameraUpdate(Object target, int padding) {
        this.target = target;
        this.padding = padding;
    }
}
