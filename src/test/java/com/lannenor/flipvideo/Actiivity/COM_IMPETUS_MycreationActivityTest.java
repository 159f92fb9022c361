/*
 * Tests the creations grid against videos generated in the app's folder on external storage. Only
 * lower-case .mp4 names are counted, a tap starts the creation player on that path, back returns
 * home, and an empty start toasts and closes.
 */
package com.lannenor.flipvideo.Actiivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;

import com.lannenor.flipvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class COM_IMPETUS_MycreationActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheCreationsAndPlaysTheTappedOne() throws Exception {
        File folder = TestVideos.appFolder(context);
        TestVideos.make(new File(folder, "one.mp4"), 1);
        TestVideos.make(new File(folder, "two.mp4"), 1);
        // The upper-case extension is left out of the grid, so two creations are expected.
        TestVideos.make(new File(folder, "three.MP4"), 1);

        COM_IMPETUS_MycreationActivity creations = Robolectric.buildActivity(COM_IMPETUS_MycreationActivity.class).setup().get();
        assertEquals(2, creations.gridView.getAdapter().getCount());

        // The item is read before the tap so the player's path can be compared with it.
        String tapped = (String) creations.gridView.getAdapter().getItem(1);
        // Tapping position 1 with no view must set the shared creation list and position that the
        // creation player reads from.
        creations.gridView.performItemClick(null, 1, 1);
        Intent play = shadowOf(creations).getNextStartedActivity();
        assertEquals(COM_IMPETUS_PlayCreationActivity.class.getName(), play.getComponent().getClassName());
        COM_IMPETUS_PlayCreationActivity player = Robolectric.buildActivity(COM_IMPETUS_PlayCreationActivity.class, play).setup().get();
        // The player gets the path only through that shared state, not through the intent.
        assertEquals(tapped, shadowOf((VideoView) player.findViewById(R.id.video)).getVideoPath());

        creations.findViewById(R.id.back).performClick();
        // Back starts the home screen and finishes the creations screen.
        assertEquals(COM_IMPETUS_MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        assertTrue(creations.isFinishing());
    }

    @Test
    public void noCreationsToastsAndCloses() {
        // Built with no videos generated first, so the folder has no creations.
        COM_IMPETUS_MycreationActivity creations = Robolectric.buildActivity(COM_IMPETUS_MycreationActivity.class).setup().get();
        assertEquals("You don't have any Creation", ShadowToast.getTextOfLatestToast());
        assertTrue(creations.isFinishing());
    }
}
