// Stand-in for com.google.firebase:firebase-messaging (not served by any registry reachable
// here): only the members this app calls. No messages arrive from outside.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
