/*
 * Routes a screen start through the shared interstitial: showOrRun receives the start as its
 * action, and when it reports an ad, showAd shows it. With InterstitialHelper's finish-or-fail
 * timing, the start then waits until the ad ends or fails.
 */
package com.mivorio.dev716166.app778149;

import android.app.Activity;
import android.content.Intent;

/** Starts content screens, with the interstitial ad, when one is loaded, around the start. */
final class ContentLauncher {
    private ContentLauncher() {
    }

    static void launch(final Activity activity, final Intent intent) {
        InterstitialHelper helper = AdLoader.getInterstitialHelper();
        boolean adLoaded = helper.showOrRun(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        if (adLoaded) {
            helper.showAd(activity);
        }
    }
}
