/*
 * Checks that the list screen finds .mp4 files in nested folders of external storage and passes
 * the tapped grid item to the trimmer.
 */
package com.lannenor.flipvideo.Actiivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.lannenor.flipvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class COM_IMPETUS_VideoListActivityTest {

    @Test
    public void showsTheVideosOfEveryFolderAndOpensTheTappedOneInTheTrimmer() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File first = TestVideos.make(new File(storage, "Movies/first.mp4"), 1);
        // One file sits a single folder deep and the other two deep, which exercises the
        // recursion.
        File second = TestVideos.make(new File(storage, "DCIM/Camera/second.mp4"), 1);

        COM_IMPETUS_VideoListActivity list = Robolectric.buildActivity(COM_IMPETUS_VideoListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.Grid_list);
        // Compared as sets, because the directory walk has no fixed order.
        assertEquals(new HashSet<>(Arrays.asList(first.getPath(), second.getPath())), new HashSet<>(list.videos));
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        Intent trim = shadowOf(list).getNextStartedActivity();
        assertEquals(COM_IMPETUS_ActivityTrimmerNew.class.getName(), trim.getComponent().getClassName());
        // The extra must equal the adapter's item at the tapped position, whatever order the scan
        // produced.
        assertEquals(grid.getAdapter().getItem(1), trim.getStringExtra("inputpath"));
    }
}
