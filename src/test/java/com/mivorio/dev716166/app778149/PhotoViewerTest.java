/*
 * Checks the full-screen photo viewer: opening it from the index, the pages its pager builds, and
 * the captions toggle in the options menu. Helpers start the viewer from an intent carrying the
 * start position and reach into a page's fragment view through the pager adapter. The caption
 * state is shared by every live page, must reach pages created later, and must outlast recreating
 * the activity.
 */
package com.mivorio.dev716166.app778149;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    static ActivityController<Gallery143942_Content> viewer(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // pager has built its pages before a test looks.
        return Robolectric.buildActivity(Gallery143942_Content.class, intent).setup();
    }

    static Intent viewerIntent(int position) {
        return new Intent(RuntimeEnvironment.getApplication(), Gallery143942_Content.class)
                .putExtra("index_position", position);
    }

    /** The view of the live page at that position. */
    static View page(Gallery143942_Content viewer, int position) {
        // Each entry is a reference that must still hold its fragment, so ask only for pages the
        // pager has built.
        Fragment fragment = viewer.pagerAdapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }

    private static View captionPanel(Gallery143942_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.captionPanel);
    }

    private static int captionVisibility(Gallery143942_Content viewer, int position) {
        return captionPanel(viewer, position).getVisibility();
    }

    @Test
    public void tapOnAThumbnailOpensTheViewerAtThatPhoto() throws Exception {
        Gallery143942 index = Robolectric.buildActivity(Gallery143942.class).setup().get();
        index.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery143942_Content.class.getName(), started.getComponent().getClassName());
        // The clicked holder's adapter position travels as the index_position extra.
        assertEquals(2, started.getIntExtra("index_position", -1));

        final Gallery143942_Content viewer = viewer(started).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(4, viewer.pagerAdapter.getCount());
        assertEquals("Wallpapers", viewer.getTitle().toString());
        assertTrue(TestSupport.analyticsLog().contains(
                "event page_view {activity_type=Photo, package_name=com.mivorio.dev716166.app778149}"));

        View page = page(viewer, 2);
        assertEquals("Green triangle", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Placeholder photo: a green triangle on a pale background.",
                ((TextView) page.findViewById(R.id.caption)).getText().toString());
        final ImageView photo = page.findViewById(R.id.photo);
        TestSupport.waitUntil(() -> photo.getDrawable() != null);
        // The full 480px width here, unlike the index's scaled-down thumbnails.
        assertEquals(480, photo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void withoutAStartPageTheViewerOpensAtTheFirst() {
        Gallery143942_Content viewer = viewer(new Intent(RuntimeEnvironment.getApplication(), Gallery143942_Content.class)).get();
        // With no index_position extra, the viewer starts at page 0.
        assertEquals(0, viewer.pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Gallery143942_Content> controller = viewer(viewerIntent(1));
        Gallery143942_Content viewer = controller.get();
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        TestSupport.idle();
        // With the current page at 1, the pager by default keeps one page on each side, so pages 0
        // to 2 are live and all must hide.
        for (int position = 0; position <= 2; position++) {
            assertEquals(View.INVISIBLE, captionVisibility(viewer, position));
        }
        // Only the current page fades.
        assertEquals(1, shadowOf(captionPanel(viewer, 1)).getAnimations().size());
        assertTrue(shadowOf(captionPanel(viewer, 0)).getAnimations().isEmpty());

        // A page created later follows.
        viewer.pager.setCurrentItem(3, false);
        assertEquals(View.INVISIBLE, captionVisibility(viewer, 3));

        // recreate() destroys and rebuilds the activity, so the hidden state must outlast the old
        // instance.
        viewer = controller.recreate().get();
        assertEquals(View.INVISIBLE, captionVisibility(viewer, viewer.pager.getCurrentItem()));
    }

    @Test
    public void secondToggleShowsTheCaptionsAgain() {
        Gallery143942_Content viewer = viewer(viewerIntent(1)).get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The second toggle reverses the first, on the current page and on its neighbour.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 2));
    }
}
