/*
 * Stand-in for the Flurry analytics library, under the shrunk names that the app calls. It keeps
 * the session state here, writes each call to android.util.Log (tag "Flurry") and sends nothing
 * anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {
    private static final String TAG = "Flurry";

    private static boolean sessionActive;

    private a() {
    }

    /** Starts the session, then calls the listener's a(). */
    public static void a(Context context, b listener) {
        sessionActive = true;
        Log.i(TAG, "session started for " + context.getPackageName());
        listener.a();
    }

    /** Whether a session is active. */
    public static boolean a() {
        return sessionActive;
    }

    /** Sets a session property. */
    public static void a(String key, String value) {
        Log.i(TAG, "property " + key + "=" + value);
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    /** Ends the session. */
    public static void b() {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }
}
