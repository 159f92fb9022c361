/*
 * Unit tests of the range bar over integer bounds 1000..5000. They check that setters clamp to the
 * bounds without crossing, and that touches move the nearer thumb and report after each step.
 */
package com.lannenor.flipvideo;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class COM_IMPETUS_RangeSeekBarTest {
    /**
     * Integer bounds make valueOf round results to Integer.
     */
    private final COM_IMPETUS_RangeSeekBar<Integer> bar = new COM_IMPETUS_RangeSeekBar<>(1000, 5000, RuntimeEnvironment.getApplication());

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    @Test
    public void setValuesStayInRangeAndOnTheirSide() {
        assertEquals("1000 5000", bar.getSelectedMinValue() + " " + bar.getSelectedMaxValue());
        bar.setSelectedMinValue(0);
        bar.setSelectedMaxValue(9000);
        assertEquals("1000 5000", bar.getSelectedMinValue() + " " + bar.getSelectedMaxValue());
        bar.setSelectedMaxValue(3000);
        bar.setSelectedMinValue(4000);
        assertEquals("3000 3000", bar.getSelectedMinValue() + " " + bar.getSelectedMaxValue());
        bar.setSelectedMinValue(2000);
        bar.setSelectedMaxValue(1500);
        assertEquals("2000 2000", bar.getSelectedMinValue() + " " + bar.getSelectedMaxValue());
    }

    @Test
    public void touchMovesTheNearerThumbUpToTheOtherAndTellsTheListener() {
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        // The width leaves exactly 400 usable pixels, so each pixel is 10 units. radius + 300 is
        // fraction 0.75, which is 4000.
        bar.layout(0, 0, (int) (400 + 2 * radius), 50);
        List<String> heard = new ArrayList<>();
        bar.setOnRangeSeekBarChangeListener((b, min, max) -> heard.add(min + " " + max));

        // A down at 300 is nearer max, giving 1000 4000. The move to 200 gives 3000, and the up
        // reports nothing.
        touch(MotionEvent.ACTION_DOWN, radius + 300);
        touch(MotionEvent.ACTION_MOVE, radius + 200);
        touch(MotionEvent.ACTION_UP, radius + 200);
        // A down at 50 (0.125) is nearer min, giving 1500. The move to 350 is capped at max,
        // giving 3000 3000.
        touch(MotionEvent.ACTION_DOWN, radius + 50);
        touch(MotionEvent.ACTION_MOVE, radius + 350);
        // Both thumbs now sit on 0.5. The down at 250 lies to their right, so max moves to 3500.
        // The move to -100 clamps to 0, and max stays pinned on min.
        touch(MotionEvent.ACTION_DOWN, radius + 250);
        touch(MotionEvent.ACTION_MOVE, -100);
        assertEquals("[1000 4000, 1000 3000, 1500 3000, 3000 3000, 3000 3500, 3000 3000]", heard.toString());
    }
}
