package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its methods, and
 * the SDK 35 it runs here lacks it; without it, WallpaperManager cannot load in the tests.
 */
public final class WallpaperDescription {
}
