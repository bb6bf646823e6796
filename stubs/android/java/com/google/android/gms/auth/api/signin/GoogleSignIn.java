// Stand-in for com.google.android.gms:play-services-auth (not served by any registry reachable
// here): only the members this app calls. There is no Google account service behind it.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static GoogleSignInAccount accountForTesting;

    private GoogleSignIn() {
    }

    /**
     * Options ignored here; the real client is built from them.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** Fails with ApiException ("12501", cancelled) unless a test set an account. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (accountForTesting != null) {
            return new Task<>(accountForTesting, null);
        }
        return new Task<>(null, new ApiException("12501: "));
    }

    /** Test hook (not in the real API): the account the next sign-in results return; null clears. */
    public static void setAccountForTesting(GoogleSignInAccount account) {
        accountForTesting = account;
    }
}
