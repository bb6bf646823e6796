// Stand-in for com.google.firebase:firebase-iid (not served by any registry reachable here):
// only the members this app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
