package com.mivorio.dev716166.app778149;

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
        if (com.flurry.android.a.a()) {
            final Map<String, String> params = new HashMap<>();

            params.put("package_name", "com.mivorio.dev716166.app778149");

            // Null or empty names are left out, so the event then carries only package_name.
            if (activityName != null && !activityName.equals("")) {
                params.put("activity_type", activityName);
            }

            com.flurry.android.a.a("page_view", params);
        }
    }

    public static boolean isAnalyticsEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        // Only calls through when the enabled check passes.
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void trackBannerImpression() {
        // Same guard; the event carries only package_name.
        if (com.flurry.android.a.a()) {
            final Map<String, String> params = new HashMap<>();

            params.put("package_name", "com.mivorio.dev716166.app778149");

            com.flurry.android.a.a("banner_ad", params);
        }
    }
}
