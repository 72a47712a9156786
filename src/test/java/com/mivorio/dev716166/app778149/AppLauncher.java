/*
 * start resolves the launch intent and hands it to startAndSave. startAndSave builds the named
 * activity, pumps the main looper while background decodes finish, draws the decor view into a
 * bitmap and writes it as a PNG. The tap step clicks a thumbnail and feeds the intent that the
 * click recorded back into startAndSave.
 */
package com.mivorio.dev716166.app778149;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric as Android would: the manifest's launcher activity, through the
 * package manager's launch intent. Saves its screen to target/screen.png. With -Dtap=N it then
 * taps the N-th thumbnail, starts the activity that the tap asked for and saves that screen to
 * target/screen-tap.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = startAndSave(launch, "target/screen.png");

        String tap = System.getProperty("tap");
        if (tap != null) {
            RecyclerView recycler = activity.findViewById(R.id.recycler);
            // The holder is null for a position that is not laid out, so N must be a thumbnail on
            // screen.
            recycler.findViewHolderForAdapterPosition(Integer.parseInt(tap)).itemView.performClick();
            // In Robolectric the click only records the intent; this line starts it.
            startAndSave(shadowOf(activity).getNextStartedActivity(), "target/screen-tap.png");
        }
    }

    private static Activity startAndSave(Intent intent, String png) throws Exception {
        // The intent must name its component, since the class is loaded from that name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the images that decode off the main thread arrive.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // With NATIVE graphics mode, the draw renders real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(png))) {
            // PNG is lossless, so the quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
        return activity;
    }
}
