/*
 * Registers the application with the process lifecycle in onCreate, so the annotated methods keep
 * Constant.isAppOpen in step with the app: true on start and resume, false on pause and destroy.
 */
package com.ralrilor.isavesmart.Utills;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class MyApp extends Application implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        Constant.isAppOpen = true ;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onEnterBackground() {
        Constant.isAppOpen = false ;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void OnPause() {
        Constant.isAppOpen = false ;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Constant.isAppOpen = true ;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration none of the annotated methods would run.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
}
