/*
 * The application: starts the process-wide lifecycle tracking.
 */
package com.airdrum.air_drum;

import android.app.Application;

import unnamed.ProcessLifecycleTracker;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleTracker.init(this);
    }
}
