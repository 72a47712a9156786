/*
 * Checks setting a photo as wallpaper from the index long-press menu and from the viewer's menus.
 * The app copies the photo's asset into a folder under the public Pictures directory, broadcasts a
 * media scan, inserts a MediaStore row for the copy and starts a "Set as" chooser around an
 * ACTION_ATTACH_DATA intent for that row. Storage permission gates the whole action: without it
 * the app asks, sometimes after a rationale dialog, and goes on only on a grant. When no chooser
 * can start, the app uses the system wallpaper picker, and without that WallpaperManager.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The index with its first photo file listed without an extension. */
    public static class NoExtensionIndex extends Gallery143942 {
        @Override
        public Resources getResources() {
            // The wrapper shares the real assets, metrics and configuration, so only the photo
            // file list differs.
            final Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    String[] entries = base.getStringArray(id);
                    // Other arrays, such as photo_index_files, which sizes the grid, pass through
                    // unchanged.
                    if (id == R.array.Gallery143942_photo_files) {
                        // Entry 0 loses its extension, so red_circle.jpg becomes red_circle.
                        entries[0] = "red_circle";
                    }
                    return entries;
                }
            };
        }
    }

    private static Gallery143942 index() {
        return Robolectric.buildActivity(Gallery143942.class).setup().get();
    }

    private static void setFromIndex(Gallery143942 index, int position) {
        TestSupport.chooseFromLongPressMenu(index.recyclerView.findViewHolderForAdapterPosition(position).itemView,
                R.string.photo_context_menu_wallpaper);
    }

    /** The photo was copied under that name, scanned, and offered to the "set as" chooser. */
    private static void assertSetAs(Activity activity, String copyName, String fileName) throws Exception {
        // The copy lands in the app's folder under the public Pictures directory.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Sonic Infinite Wallpaper/" + copyName);
        assertArrayEquals(TestSupport.asset(TestSupport.PHOTO_DIR + fileName), TestSupport.readAll(new FileInputStream(copy)));
        // The scan request is the most recent broadcast.
        Intent scan = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());

        Intent attach = TestSupport.startedChooser(activity, "Set as");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The chooser's data is a MediaStore images row, not the file, and the last insert ties
        // that row to the copy's path.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(app().getContentResolver()).getInsertStatements();
        assertEquals(copy.getPath(), rows.get(rows.size() - 1).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void setsFromTheIndexLongPressMenuWithNumberedCopies() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        Gallery143942 index = index();
        // Each new copy takes the next free name, whatever photo it holds: wallpaper.jpg, then
        // wallpaper1.jpg, then wallpaper2.jpg.
        setFromIndex(index, 1);
        assertSetAs(index, "wallpaper.jpg", "blue_square.jpg");
        setFromIndex(index, 2);
        assertSetAs(index, "wallpaper1.jpg", "green_triangle.jpg");
        setFromIndex(index, 0);
        assertSetAs(index, "wallpaper2.jpg", "red_circle.jpg");
    }

    @Test
    public void setsFromTheViewerOptionsItem() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        // The options item acts on the viewer's current page, position 3.
        Gallery143942_Content viewer = PhotoViewerTest.viewer(PhotoViewerTest.viewerIntent(3)).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertSetAs(viewer, "wallpaper.jpg", "orange_diamond.jpg");
    }

    @Test
    public void setsFromTheViewerLongPressMenu() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        Gallery143942_Content viewer = PhotoViewerTest.viewer(PhotoViewerTest.viewerIntent(2)).get();
        TestSupport.chooseFromLongPressMenu(PhotoViewerTest.page(viewer, 2).findViewById(R.id.photo),
                R.string.photo_context_menu_wallpaper);
        assertSetAs(viewer, "wallpaper.jpg", "green_triangle.jpg");
    }

    @Test
    public void aPhotoFileWithoutAnExtensionIsNotOffered() {
        shadowOf(app()).grantPermissions(STORAGE);
        // Builds the subclass so that the first photo file has no extension.
        Gallery143942 index = Robolectric.buildActivity(NoExtensionIndex.class).setup().get();
        // Drops any starts from building the activity, so the null check below sees only what the
        // menu choice started.
        shadowOf(index).clearNextStartedActivities();
        setFromIndex(index, 0);
        // Without an extension, no copy is offered to a chooser at all.
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void asksForStorageAndSetsTheWallpaperOnlyOnAGrant() throws Exception {
        Gallery143942 index = index();
        // With no grant yet, the choice only asks for STORAGE, with request code 2.
        setFromIndex(index, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        // Cleared so that the denied result below is judged by itself.
        shadowOf(index).clearNextStartedActivities();

        // A denial starts nothing.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());

        shadowOf(app()).grantPermissions(STORAGE);
        // After the grant, the photo chosen before the request, position 1, is set without
        // choosing again.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAs(index, "wallpaper.jpg", "blue_square.jpg");
    }

    @Test
    public void explainsWhyBeforeAskingWhenARationaleIsDue() {
        // With a rationale due, the app shows its explanation before requesting.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery143942_Content viewer = PhotoViewerTest.viewer(PhotoViewerTest.viewerIntent(0)).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The request waits until the dialog's positive button is pressed.
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work before checking the request.
        TestSupport.idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserUsesThePickerElseSetsTheWallpaperItself() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        // With activity checking on, startActivity fails for an intent that nothing resolves, so
        // the chooser cannot start and the app must fall back.
        shadowOf(app()).checkActivities(true);
        Gallery143942 index = index();

        // No picker either: the photo goes straight to WallpaperManager, and the change is toasted.
        setFromIndex(index, 0);
        // Neither a chooser nor a picker resolves, so the bitmap was handed to WallpaperManager
        // for the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The test sends the change broadcast itself, and the success toast follows that
        // broadcast.
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestSupport.idle();
        assertEquals(app().getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // With the system picker, that comes first.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        // Registering a resolver for ACTION_SET_WALLPAPER makes the picker startable.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        setFromIndex(index, 1);
        // The picker is now the activity that the app starts.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }
}
