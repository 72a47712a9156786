/*
 * Publishes the application context through a static getter once onCreate runs, and starts the
 * analytics session with its listener attached first.
 */
package com.mivorio.dev716166.app778149;

import android.app.Application;
import android.content.Context;

import com.flurry.android.FlurryAgent;

/** Keeps the application context for code without one, and starts the analytics session. */
public class MivorioApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        // Null until onCreate has run.
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        FlurryAgent.registerListener(new Analytics.SessionListener());
        FlurryAgent.onStartSession(this);
    }
}
