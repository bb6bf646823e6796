// Stand-in for com.google.android.gms:play-services-maps (not served by any registry reachable
// here): only the members this app calls. Nothing is drawn.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Ignored, unlike the real options.
     */
    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
