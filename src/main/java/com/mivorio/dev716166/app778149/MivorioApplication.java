package com.mivorio.dev716166.app778149;

import android.app.Application;
import android.content.Context;

/** Keeps the application context for code without one, and starts the analytics session. */
public class MivorioApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        com.flurry.android.a.a(this, new Analytics$1());
    }
}
