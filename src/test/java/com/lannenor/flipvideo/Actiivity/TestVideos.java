/*
 * Helpers for tests. make() renders ffmpeg's synthetic test pattern of a given length to a file,
 * and appFolder() names the app-titled folder on external storage.
 */
package com.lannenor.flipvideo.Actiivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.lannenor.flipvideo.R;

import java.io.File;

/** Makes small test videos with the machine's ffmpeg. */
class TestVideos {
    static File make(File file, int seconds) throws Exception {
        // Creates missing folders so nested paths such as DCIM/Camera can be written.
        file.getParentFile().mkdirs();
        // Output is 64x48 at 10 frames a second, matching greyFrame's size. -y overwrites, and
        // inheritIO shows ffmpeg's errors in the test log.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=64x48:rate=10", "-pix_fmt", "yuv420p", file.getPath())
                .inheritIO().start();
        // Waits for ffmpeg to finish and fails the test on a nonzero exit.
        assertEquals(0, process.waitFor());
        return file;
    }

    static File appFolder(Context context) {
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    }
}
