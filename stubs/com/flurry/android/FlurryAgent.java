/*
 * Stand-in for the Flurry analytics library's FlurryAgent, with only the members that the app
 * calls. It keeps the session state here, writes each call to android.util.Log (tag "Flurry") and
 * sends nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "Flurry";

    private static FlurryAgentListener listener;
    private static boolean sessionActive;

    private FlurryAgent() {
    }

    /** Sets the listener that onStartSession calls. */
    public static void registerListener(FlurryAgentListener sessionListener) {
        listener = sessionListener;
    }

    /** Starts the session, then calls the listener's onSessionStarted(). */
    public static void onStartSession(Context context) {
        sessionActive = true;
        Log.i(TAG, "session started for " + context.getPackageName());
        if (listener != null) {
            listener.onSessionStarted();
        }
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void addSessionProperty(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "event " + eventId + " " + parameters);
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }
}
