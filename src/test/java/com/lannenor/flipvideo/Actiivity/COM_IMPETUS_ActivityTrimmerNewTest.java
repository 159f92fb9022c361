/*
 * Robolectric tests that drive the trimmer on a generated four-second, 64x48 clip. They cover
 * drags on the range bar setting trim times and labels, the flip dialog rebuilding the player,
 * short ranges being refused, and a real save checked with ffmpeg and ffprobe for length and
 * orientation before its output plays. Every test starts from a new trimmer built in the @Before
 * method, which also gives the shadow media player the clip's length.
 */
package com.lannenor.flipvideo.Actiivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lannenor.flipvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class COM_IMPETUS_ActivityTrimmerNewTest {
    private COM_IMPETUS_ActivityTrimmerNew trimmer;
    private File clip;

    @Before
    public void openTrimmerOnAFourSecondClip() throws Exception {
        // The clip goes in the external storage root, like the files the app itself would list.
        clip = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "clip.mp4"), 4);
        // Registers a 4000 ms duration and no preparation delay for this path. The shadow player
        // then prepares at once and reports the clip's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        Intent intent = new Intent().putExtra("inputpath", clip.getPath());
        // setup() runs create, start and resume and makes the activity visible, so views are laid
        // out and the bar has a width.
        trimmer = Robolectric.buildActivity(COM_IMPETUS_ActivityTrimmerNew.class, intent).setup().get();
        // Runs work posted to the main looper during startup before any assertion.
        shadowOf(getMainLooper()).idle();
    }

    private String label(int id) {
        return ((TextView) trimmer.findViewById(id)).getText().toString();
    }

    /** Drags the thumb nearest to the fraction from of the bar to the fraction to. */
    private void drag(float from, float to) {
        View bar = trimmer.rangeSeekBar;
        // Recomputed to match the bar's 12 dp thumb radius, so fractions turn into the same pixels
        // the bar uses.
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        float usable = bar.getWidth() - 2 * radius;
        long now = SystemClock.uptimeMillis();
        // The down event picks the nearest thumb. For drag(1f, 0.5f), x is radius + usable, right
        // on the max thumb, and the move then sets it to 0.5.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, radius + from * usable, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, radius + to * usable, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, radius + to * usable, 10, 0));
    }

    /**
     * Opens the flip dialog from the btnAddAudio button, picks a choice, and confirms. The dialog
     * must close, and idling lets the trimmer rebuild its player.
     */
    private void chooseFlip(int choice) {
        trimmer.findViewById(R.id.btnAddAudio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        dialog.findViewById(R.id.rotation_done).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(getMainLooper()).idle();
    }

    /** The frame shown at the given time, as 64x48 grey bytes, read with the machine's ffmpeg. */
    private static byte[] greyFrame(File video, String at) throws Exception {
        // -ss before -i seeks in the input. One frame is written to stdout as raw grey, one byte
        // per pixel.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", at, "-i", video.getPath(),
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        byte[] frame = process.getInputStream().readAllBytes();
        // 64 × 48 = 3072 bytes, exactly one frame of the test clip's size.
        assertEquals(64 * 48, frame.length);
        return frame;
    }

    @Test
    public void rangeBarSetsTheTrimTimesAndPlaysTheRange() {
        ViewGroup seekLayout = trimmer.findViewById(R.id.seekLayout);
        assertEquals(1, seekLayout.getChildCount());
        // The bar must be the only child of seekLayout and already laid out with a width.
        assertTrue(seekLayout.getChildAt(0) == trimmer.rangeSeekBar && trimmer.rangeSeekBar.getWidth() > 0);
        // Labels are start, length, end. A full four-second range reads 00:00, 00:04, 00:04.
        assertEquals("00:00 00:04 00:04", label(R.id.left_pointer) + " " + label(R.id.mid_pointer) + " " + label(R.id.right_pointer));

        // Pulling the end thumb to the middle gives 0.5 × 4000 = 2000 ms. The length and end
        // labels then both read 00:02.
        drag(1f, 0.5f);
        assertEquals(0, trimmer.startTime);
        assertEquals(2000, trimmer.endTime);
        assertEquals("00:02 00:02", label(R.id.mid_pointer) + " " + label(R.id.right_pointer));
        // The test expects a drag of the start thumb to 0.15 to leave startTime at 0, while the
        // next drag to 0.3 gives 1200 ms, that is 0.3 × 4000.
        drag(0f, 0.15f);
        assertEquals(0, trimmer.startTime);
        drag(0.15f, 0.3f);
        assertEquals(1200, trimmer.startTime);
        // Start 1200 ms shows 00:01. The length is 2000 − 1200 = 800 ms, shown as 00:00, so labels
        // drop partial seconds.
        assertEquals("00:01 00:00", label(R.id.left_pointer) + " " + label(R.id.mid_pointer));

        // Play starts at the trim start, so the position equals startTime. A second click pauses.
        trimmer.findViewById(R.id.videoplaybtn).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(trimmer.mMediaPlayer.isPlaying());
        assertEquals(1200, trimmer.mMediaPlayer.getCurrentPosition());
        trimmer.findViewById(R.id.videoplaybtn).performClick();
        assertFalse(trimmer.mMediaPlayer.isPlaying());
    }

    @Test
    public void flipChoiceIsShownAndRebuildsThePlayer() {
        // Each choice id is paired with the label the trimmer must show. The last choice returns
        // to no flip.
        int[] choices = {R.id.rotation90, R.id.rotation180, R.id.rotation0};
        String[] labels = {"Flip Horizontal", "Flip Vertical", "Flip=None"};
        for (int i = 0; i < choices.length; i++) {
            MediaPlayer before = trimmer.mMediaPlayer;
            chooseFlip(choices[i]);
            assertEquals(labels[i], label(R.id.txtAudioName));
            // Each choice must create a new MediaPlayer. Meanwhile seekLayout keeps exactly one
            // child, so the old bar is replaced rather than another one added.
            assertNotSame(before, trimmer.mMediaPlayer);
            assertEquals(1, ((ViewGroup) trimmer.findViewById(R.id.seekLayout)).getChildCount());
        }
    }

    @Test
    public void saveRefusesARangeUnderOneSecond() {
        // The end thumb at 0.2 leaves a range of 800 ms, under one second.
        drag(1f, 0.2f);
        trimmer.findViewById(R.id.btSave).performClick();
        assertEquals("Video should be more than 1 second.Try Again", ShadowToast.getTextOfLatestToast());
        // A refused save must not even create the app's output folder.
        assertFalse(TestVideos.appFolder(trimmer).exists());
    }

    @Test
    public void saveCutsFlipsAndPlaysTheNewVideo() throws Exception {
        // The second choice expects "Flip Vertical". The pixel check below confirms the saved
        // frames are upside down.
        chooseFlip(R.id.rotation180);
        drag(0f, 0.15f);
        drag(0.15f, 0.3f);
        assertEquals(1200, trimmer.startTime);
        trimmer.findViewById(R.id.btSave).performClick();
        Intent next = null;
        // Saving finishes off the main looper, so the test polls up to 600 × 100 ms = 60 s for the
        // next started activity.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(trimmer).getNextStartedActivity();
        }
        assertEquals(COM_IMPETUS_PlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Video Created Successfully..!", ShadowToast.getTextOfLatestToast());
        assertTrue(trimmer.isFinishing());

        String[] written = TestVideos.appFolder(trimmer).list();
        assertEquals(1, written.length);
        // The only file written is named Video_ then 8 digits, an underscore, 6 digits, and .mp4.
        assertTrue(written[0].matches("Video_\\d{8}_\\d{6}\\.mp4"));
        File video = new File(TestVideos.appFolder(trimmer), written[0]);
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", video.getPath()).start();
        String duration = new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
        // Trimming 1200..4000 ms should leave 2.8 s, allowing ±0.15 s for encoder frame
        // boundaries.
        assertEquals(2.8, Double.parseDouble(duration), 0.15);
        // The first frame is the source's frame at 1.2 s turned upside down, not rotated.
        byte[] out = greyFrame(video, "0"), in = greyFrame(clip, "1.2");
        // These are three sums of absolute pixel differences against the source frame: unchanged,
        // mirrored top to bottom, and turned 180 degrees.
        long same = 0, upsideDown = 0, rotated = 0;
        for (int i = 0; i < out.length; i++) {
            // Maps the byte index to coordinates. For example, i = 130 gives x = 2, y = 2.
            int x = i % 64, y = i / 64, pixel = out[i] & 0xff;
            same += Math.abs(pixel - (in[i] & 0xff));
            upsideDown += Math.abs(pixel - (in[(47 - y) * 64 + x] & 0xff));
            rotated += Math.abs(pixel - (in[(47 - y) * 64 + 63 - x] & 0xff));
        }
        // The upside-down match must beat the better of the other two by more than four times. The
        // message prints all three sums.
        assertTrue(same + " " + upsideDown + " " + rotated, upsideDown * 4 < Math.min(same, rotated));

        // The player is built from the intent the trimmer started. It must play the saved file's
        // path, which the base player reads from the shared output field.
        COM_IMPETUS_PlayActivity player = Robolectric.buildActivity(COM_IMPETUS_PlayActivity.class, next).setup().get();
        assertEquals(video.getPath(), shadowOf((VideoView) player.findViewById(R.id.video)).getVideoPath());
    }
}
