/*
 * Helpers that the Robolectric tests share: driving the main looper, waiting on background image
 * work, reading logged analytics events, choosing long-press menu entries, unwrapping chooser
 * intents and reading whole streams.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What several tests do: run the main looper, read the analytics log, use long-press menus. */
final class TestSupport {
    /**
     * The folder inside the app's assets that holds the photos; tests append a file name such as
     * red_circle.jpg.
     */
    static final String PHOTO_DIR = "Gallery143942/gallery_778149_716166_143942/";

    private TestSupport() {
    }

    static void idle() {
        // Runs every task now queued on the main looper, including results that background work
        // posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as images decode off the main thread. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives the condition five seconds of wall time before the test fails.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            // Checked after idle() so that results already posted to the main thread are applied
            // first.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // A short pause lets the background threads move on before the next pass.
            Thread.sleep(10);
        }
    }

    /** The messages that the analytics stand-in logged. */
    static List<String> analyticsLog() {
        List<String> messages = new ArrayList<>();
        // The tag must match the one that FlurryAgent logs under.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Long-presses the view and chooses the menu entry with that title. */
    static void chooseFromLongPressMenu(View view, int titleRes) {
        view.performLongClick();
        idle();
        String title = RuntimeEnvironment.getApplication().getString(titleRes);
        // Long-press menus show up as an alert dialog whose list adapter holds the MenuItems.
        ListAdapter entries = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // contentEquals is used because a menu title is a CharSequence, which need not be a
            // String.
            if (title.contentEquals(((MenuItem) entries.getItem(i)).getTitle())) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
                idle();
                return;
            }
        }
        fail("no menu entry " + title);
    }

    /** The intent offered by the chooser with that title that the activity started last. */
    static Intent startedChooser(Activity activity, String title) {
        // Takes the next started intent off the shadow's queue, so a second call sees a later
        // start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read fails.
            in.close();
        }
    }

    static byte[] asset(String path) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(path));
    }
}
