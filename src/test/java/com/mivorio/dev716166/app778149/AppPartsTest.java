/*
 * Two checks outside the screens: the Glide decode format set by the module the manifest declares,
 * and when the audio receiver replaces the current item held in InterstitialHelperBase's static
 * fields.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {
    @Test
    public void glideAppliesTheManifestsModule() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // decodeFormat is private in Glide, so it is read by reflection.
        Field format = Glide.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.get(glide));
    }

    @Test
    public void audioReceiverKeepsAPausedItemOnlyAfterAResumeRequest() {
        Intent paused = new Intent("").putExtra("", AudioPlayer.State.Paused.name());
        AudioItem kept = new AudioItem();
        // Both statics are set first, so the result does not depend on anything that ran before.
        InterstitialHelperBase.currentItem = kept;
        InterstitialHelperBase.resumeRequested = false;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
        // Without a resume request, a paused broadcast leaves the item alone.
        assertSame(kept, InterstitialHelperBase.currentItem);

        InterstitialHelperBase.resumeRequested = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
        // One paused broadcast consumes the request.
        assertFalse(InterstitialHelperBase.resumeRequested);
        // The broadcast's item: its extra shares the key of the state, so there is none.
        assertNull(InterstitialHelperBase.currentItem);
    }
}
