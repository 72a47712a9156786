/*
 * Checks sharing a photo from the index's long-press menu, the viewer's long-press menu and the
 * viewer's share item, and checks the content provider that serves the shared bytes. Each path
 * must start a chooser around an ACTION_SEND intent whose stream URI points at the asset through
 * the provider. The provider is then read back through the ContentResolver as a receiving app
 * would, and its query and error replies are checked.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Content URIs are this prefix followed by the asset path, for example AUTHORITY + PHOTO_DIR +
     * "red_circle.jpg".
     */
    private static final String AUTHORITY = "content://com.mivorio.dev716166.app778149.provider.FileAssetProvider/";

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** The started chooser shares the photo, and another app reads the photo's bytes from its URI. */
    private static void assertSharesPhoto(Activity activity, String fileName) throws Exception {
        Intent send = TestSupport.startedChooser(activity, "Share using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(AUTHORITY + TestSupport.PHOTO_DIR + fileName), stream);
        byte[] photo = TestSupport.asset(TestSupport.PHOTO_DIR + fileName);
        assertArrayEquals(photo, TestSupport.readAll(resolver().openInputStream(stream)));
        assertArrayEquals(photo, TestSupport.readAll(
                resolver().openTypedAssetFileDescriptor(stream, "image/*", null).createInputStream()));
    }

    @Test
    public void sharesFromTheIndexLongPressMenu() throws Exception {
        Gallery143942 index = Robolectric.buildActivity(Gallery143942.class).setup().get();
        // Position 1 of the index is blue_square.jpg.
        TestSupport.chooseFromLongPressMenu(index.recyclerView.findViewHolderForAdapterPosition(1).itemView,
                R.string.photo_context_menu_share);
        assertSharesPhoto(index, "blue_square.jpg");
    }

    @Test
    public void sharesFromTheViewerLongPressMenu() throws Exception {
        Gallery143942_Content viewer = PhotoViewerTest.viewer(PhotoViewerTest.viewerIntent(2)).get();
        TestSupport.chooseFromLongPressMenu(PhotoViewerTest.page(viewer, 2).findViewById(R.id.photo),
                R.string.photo_context_menu_share);
        assertSharesPhoto(viewer, "green_triangle.jpg");
    }

    @Test
    public void sharesFromTheViewerOptionsItem() throws Exception {
        Gallery143942_Content viewer = PhotoViewerTest.viewer(PhotoViewerTest.viewerIntent(3)).get();
        // Share from the options menu acts on the current page, here position 3.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertSharesPhoto(viewer, "orange_diamond.jpg");
    }

    @Test
    public void providerReportsAMissingAsset() {
        Uri missing = Uri.parse(AUTHORITY + TestSupport.PHOTO_DIR + "missing.jpg");
        try {
            resolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message carries the full URI that was asked for.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    @Test
    public void providerQueryDescribesTheAsset() throws Exception {
        String path = TestSupport.PHOTO_DIR + "red_circle.jpg";
        Cursor cursor = resolver().query(Uri.parse(AUTHORITY + path), null, null, null, null);
        // A null projection gives all four columns, in this order.
        assertEquals(Arrays.asList(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA), Arrays.asList(cursor.getColumnNames()));
        assertTrue(cursor.moveToFirst());
        assertEquals("red_circle.jpg", cursor.getString(0));
        // SIZE is the asset's length in bytes, which is checked against a direct read of the same
        // asset.
        assertEquals(TestSupport.asset(path).length, cursor.getLong(1));
        assertEquals("image/jpeg", cursor.getString(2));
        // The DATA column holds just the file name, not a path.
        assertEquals("red_circle.jpg", cursor.getString(3));
        assertEquals("image/jpeg", resolver().getType(Uri.parse(AUTHORITY + path)));

        // An asset that cannot be opened gets the short projection.
        Cursor missing = resolver().query(Uri.parse(AUTHORITY + "missing.jpg"), null, null, null, null);
        assertEquals(3, missing.getColumnCount());
    }
}
