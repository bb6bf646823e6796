// Stand-in for com.google.android.gms:play-services-auth (not served by any registry reachable
// here): only the members this app calls. There is no Google account service behind it.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /** An intent no activity here answers; the result comes back as cancelled. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
