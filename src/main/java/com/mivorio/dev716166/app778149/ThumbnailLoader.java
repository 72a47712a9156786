/*
 * loadDrawable answers from an LRU cache or queues a decode on one background thread. decode reads
 * the asset twice, first for its bounds and then with a power-of-two sample from sampleSize. The
 * result is cached and delivered on the main thread, and getInstance keeps one loader per
 * application context.
 */
package com.mivorio.dev716166.app778149;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread, down to the size they are shown at, and keeps them in
 * a memory cache.
 */
public final class ThumbnailLoader {
    private static ThumbnailLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Capacity and sizeOf are both in bytes: an eighth of the heap limit, so a 256 MiB limit gives
     * 32 MiB of bitmaps.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ThumbnailLoader(Context context) {
        this.context = context;
    }

    /** The one loader of the app that the context belongs to. */
    public static synchronized ThumbnailLoader getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context, such as a new test application, replaces the loader
        // along with its cache.
        if (instance == null || instance.context != appContext) {
            instance = new ThumbnailLoader(appContext);
        }
        return instance;
    }

    /**
     * Returns the cached image of the asset, or null after starting to decode it; the decoded
     * image is cached and handed to the request on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        ViewGroup.LayoutParams params = request.view.getLayoutParams();
        // Only fixed sizes count; MATCH_PARENT and WRAP_CONTENT are negative and become 0, meaning
        // unknown.
        final int width = params != null && params.width > 0 ? params.width : 0;
        final int height = params != null && params.height > 0 ? params.height : 0;
        // A single thread decodes the requests one at a time, in the order they were submitted.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath, width, height);
                // The cache write and the view update happen on the main thread. A failed decode
                // is not cached, so a later call retries it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawable != null) {
                            cache.put(assetPath, drawable);
                            request.deliver(drawable);
                        }
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath, int width, int height) {
        Resources resources = context.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The bounds pass fills outWidth and outHeight without allocating pixels. The asset is
            // opened again for the real decode because the first stream has been consumed.
            options.inJustDecodeBounds = true;
            decodeAsset(assetPath, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decodeAsset(assetPath, options);
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            // A missing or unreadable asset yields null, which loadDrawable drops.
            return null;
        }
    }

    private Bitmap decodeAsset(String assetPath, BitmapFactory.Options options) throws IOException {
        InputStream stream = context.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            // The stream is closed even when decoding throws.
            stream.close();
        }
    }

    /**
     * With a view size, the largest power of two that keeps the image at least that size; else
     * the smallest that brings it within MaxTextureSize, when that is recorded; else 1.
     */
    static int sampleSize(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        int sample = 1;
        if (viewWidth > 0 && viewHeight > 0) {
            // Example: 2000x1500 into a 400x300 view doubles to 2 (1000x750), then to 4 (500x375),
            // and stops before 8 (250 < 400), so it returns 4.
            while (imageWidth / (sample * 2) >= viewWidth && imageHeight / (sample * 2) >= viewHeight) {
                sample *= 2;
            }
        } else if (MaxTextureSize.width > 0 && MaxTextureSize.height > 0) {
            // Example with a 4096x4096 limit: 10000x3000 needs 4 (2500x750), since 2 still leaves
            // 5000 over the limit.
            while (imageWidth / sample > MaxTextureSize.width || imageHeight / sample > MaxTextureSize.height) {
                sample *= 2;
            }
        }
        // A failed bounds pass leaves outWidth at -1, which neither loop accepts, so the result is
        // 1.
        return sample;
    }
}
