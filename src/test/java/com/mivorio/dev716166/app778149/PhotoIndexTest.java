/*
 * Drives the photo index activity under Robolectric and checks its grid and thumbnail loading.
 * Tests wait on the main looper until background decodes reach the cells, then check column width,
 * decoded bitmap size and reuse of cached images. Two tests call ThumbnailLoader directly on a
 * bare ImageView, whose tag names the path the view currently wants. MaxTextureSize is static
 * state that every test shares.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * Without this reset, a 300px limit set by one test would shrink the decodes in every later
     * test run in the same process.
     */
    @After
    public void forgetTextureSize() {
        MaxTextureSize.width = 0;
        MaxTextureSize.height = 0;
    }

    private static Gallery143942 start() {
        return Robolectric.buildActivity(Gallery143942.class).setup().get();
    }

    private static ImageView thumbnail(Gallery143942 index, int position) {
        return ((Gallery143942.PhotoIndexAdapter.ThumbnailViewHolder)
                index.recyclerView.findViewHolderForAdapterPosition(position)).thumbnail;
    }

    @Test
    public void showsEveryPhotoAsADecodedThumbnail() throws Exception {
        final Gallery143942 index = start();
        assertEquals("Wallpapers", index.getTitle().toString());
        assertTrue(TestSupport.analyticsLog().contains(
                "event page_view {activity_type=Photo Index, package_name=com.mivorio.dev716166.app778149}"));

        final int count = index.getResources().getStringArray(R.array.Gallery143942_photo_index_files).length;
        assertEquals(count, index.recyclerView.getAdapter().getItemCount());
        // Decoding runs off the main thread, so cells fill in at different times; this waits until
        // every one has a drawable.
        TestSupport.waitUntil(() -> {
            for (int i = 0; i < count; i++) {
                if (thumbnail(index, i).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < count; i++) {
            ImageView cell = thumbnail(index, i);
            assertNull(cell.getTag());
            // 320x470px default display: 320/106 = 3.02 columns round up to 4 of 80px; the 200px
            // thumbnail decodes at half size.
            assertEquals(80, cell.getLayoutParams().width);
            assertEquals(100, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
        }

        // A rebound cell takes the cached image at once.
        index.recyclerView.getAdapter().onBindViewHolder(
                index.recyclerView.findViewHolderForAdapterPosition(0), 1);
        // A null tag marks a cell with no load pending, so the image was set during the bind
        // itself rather than later.
        assertNull(thumbnail(index, 0).getTag());
        // Identity, not equality: both cells now show position 1's path and hold the one Drawable
        // kept for it.
        assertTrue(thumbnail(index, 0).getDrawable() == thumbnail(index, 1).getDrawable());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void portraitDisplayHasThreeColumns() {
        Gallery143942 index = start();
        // 360dp at xxhdpi (density 3) is 1080px wide, so three columns make each cell 1080 / 3 =
        // 360px.
        assertEquals(3, ((GridLayoutManager) index.layoutManager).getSpanCount());
        assertEquals(360, thumbnail(index, 0).getLayoutParams().width);
    }

    @Test
    public void lateImageIsDroppedWhenTheViewWasRebound() throws Exception {
        ThumbnailLoader loader = ThumbnailLoader.getInstance(RuntimeEnvironment.getApplication());
        String first = TestSupport.PHOTO_DIR + "red_circle_thumb.jpg";
        String second = TestSupport.PHOTO_DIR + "blue_square_thumb.jpg";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(first);
        // The path is not cached yet, so the call returns null and starts a background decode for
        // first.
        assertNull(loader.loadDrawable(first, new ThumbnailRequest(view, first)));
        view.setTag(second);

        // Once the image is cached, a new call returns it, which shows that the first decode has
        // finished.
        TestSupport.waitUntil(() -> loader.loadDrawable(first, new ThumbnailRequest(view, first)) != null);
        // The finished image was not applied because the tag no longer named first, and the tag
        // was left as the view's newer path.
        assertNull(view.getDrawable());
        assertEquals(second, view.getTag());
    }

    @Test
    public void decodesToTheMaxTextureSizeWithoutAViewSizeElseFullSize() throws Exception {
        ThumbnailLoader loader = ThumbnailLoader.getInstance(RuntimeEnvironment.getApplication());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // MATCH_PARENT on a view that was never laid out gives no pixel size to decode toward.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The 480x720 photo: no recorded limit gives full size, a 300px limit a quarter.
        assertEquals(480, decodedWidth(loader, view, TestSupport.PHOTO_DIR + "red_circle.jpg"));
        // 120 is a quarter of 480; at half size, 240x360 would still be taller than 300.
        MaxTextureSize.width = 300;
        MaxTextureSize.height = 300;
        assertEquals(120, decodedWidth(loader, view, TestSupport.PHOTO_DIR + "blue_square.jpg"));
    }

    private static int decodedWidth(ThumbnailLoader loader, ImageView view, String path) throws Exception {
        view.setTag(path);
        loader.loadDrawable(path, new ThumbnailRequest(view, path));
        // The tag is cleared once the image is set, and that is the signal this waits for.
        TestSupport.waitUntil(() -> view.getTag() == null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }
}
