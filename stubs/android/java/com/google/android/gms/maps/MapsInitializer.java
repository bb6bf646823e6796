// Stand-in for com.google.android.gms:play-services-maps (not served by any registry reachable
// here): only the members this app calls. Nothing is drawn.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
