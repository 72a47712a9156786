package com.mivorio.dev716166.app778149;

import java.util.HashMap;
import java.util.Map;

/** Flurry callback that records the package name and logs an app launch event. */
final class Analytics$1 implements com.flurry.android.b {
        @Override
        public final void a() {
            // The package name goes through the two-argument call first, then also rides in the
            // app_launch params.
            com.flurry.android.a.a("package_name", "com.mivorio.dev716166.app778149");

            final Map<String, String> params = new HashMap<>();

            params.put("package_name", "com.mivorio.dev716166.app778149");

            com.flurry.android.a.a("app_launch", params);
        }
    }
