// Stand-in for com.google.android.gms:play-services-tasks (not served by any registry reachable
// here): only the members this app calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
