/*
 * Static entry point for ads: both load methods first check the activity's two ad switches, then
 * let showFirstAvailable pick one slot among freshly made slot objects and show it in the given
 * layout. The single InterstitialHelper is shared app-wide, and onActivityCreated and
 * onInterstitialDone keep it loaded.
 */
package com.mivorio.dev716166.app778149;

import android.view.ViewGroup;

/** Shows banner and content ads on the screens that allow them, and holds the interstitial. */
public final class AdLoader {
    private static final InterstitialHelper interstitialHelper = new InterstitialHelper();

    private AdLoader() {
    }

    static InterstitialHelper getInterstitialHelper() {
        return interstitialHelper;
    }

    public static void loadBanner(MivorioActivity activity, ViewGroup layout, AdSettings.Placement placement) {
        // The impression is tracked only when a slot actually showed, and the && skips the slot
        // search entirely when ads are off.
        if (adsAllowed(activity) && showFirstAvailable(activity, layout, new NullBannerAd())) {
            Analytics.trackBannerImpression();
        }
    }

    public static void loadContentAd(MivorioActivity activity, ViewGroup layout) {
        if (adsAllowed(activity)) {
            showFirstAvailable(activity, layout, new NullNativeAd(), new NullVideoAd());
        }
    }

    /** Loads the next interstitial when none is loaded. */
    public static void onActivityCreated() {
        if (!interstitialHelper.isLoaded()) {
            interstitialHelper.loadAd();
        }
    }

    public static void onInterstitialDone() {
        onActivityCreated();
    }

    private static boolean adsAllowed(MivorioActivity activity) {
        // Both switches must be true; showAds is not asked at all when shouldShowAds is false.
        return activity.shouldShowAds() && activity.showAds();
    }

    /** Shows the slot of highest priority that is available and can show in the layout. */
    private static boolean showFirstAvailable(MivorioActivity activity, ViewGroup layout, AdSlot... slots) {
        AdSlot best = null;
        for (AdSlot slot : slots) {
            // Only a strictly greater priority replaces the current pick, so the first of equal
            // slots wins; with no usable slot the method returns false.
            if (slot.isAvailable() && slot.canShow(activity, layout)
                    && (best == null || slot.getPriority() > best.getPriority())) {
                best = slot;
            }
        }
        return best != null && best.show(activity, layout, 0);
    }
}
