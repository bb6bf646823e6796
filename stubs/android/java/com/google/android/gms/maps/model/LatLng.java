// Stand-in for com.google.android.gms:play-services-maps (not served by any registry reachable
// here): only the members this app calls. Nothing is drawn.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Kept as given; the real one clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
