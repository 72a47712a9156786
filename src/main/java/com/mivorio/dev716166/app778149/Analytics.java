package com.mivorio.dev716166.app778149;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides a simple wrapper around Flurry Analytics to help with getting access to analytics and
 * tracking from anywhere in the app.
 */
public final class Analytics {
    /**
     * Tracks an activity type of 'activityName'.
     * @param activityName the activity which we're tracking.
     */
    public static void trackPageView(String activityName) {
        // Same check as isAnalyticsEnabled; when it fails, no map is built and no event is sent.
        if (FlurryAgent.isSessionActive()) {
            final Map<String, String> params = new HashMap<>();

            params.put("package_name", "com.mivorio.dev716166.app778149");

            // Null or empty names are left out, so the event then carries only package_name.
            if (activityName != null && !activityName.equals("")) {
                params.put("activity_type", activityName);
            }

            FlurryAgent.logEvent("page_view", params);
        }
    }

    public static boolean isAnalyticsEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void endSession() {
        // Only calls through when the enabled check passes.
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.onEndSession(MivorioApplication.getAppContext());
        }
    }

    public static void trackBannerImpression() {
        // Same guard; the event carries only package_name.
        if (FlurryAgent.isSessionActive()) {
            final Map<String, String> params = new HashMap<>();

            params.put("package_name", "com.mivorio.dev716166.app778149");

            FlurryAgent.logEvent("banner_ad", params);
        }
    }

    /** Flurry callback that records the package name and logs an app launch event. */
    static final class SessionListener implements FlurryAgentListener {
        @Override
        public final void onSessionStarted() {
            // The package name goes through the two-argument call first, then also rides in the
            // app_launch params.
            FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev716166.app778149");

            final Map<String, String> params = new HashMap<>();

            params.put("package_name", "com.mivorio.dev716166.app778149");

            FlurryAgent.logEvent("app_launch", params);
        }
    }
}
