// Stand-in for com.google.android.gms:play-services-base (not served by any registry reachable
// here): only the members this app calls.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * The real one takes a Status, not a message.
     */
    public ApiException(String message) {
        super(message);
    }
}
