/*
 * Shows a video full screen and starts it at once, taking the path from videoPath(), which
 * subclasses override to play another stored path.
 */
package com.lannenor.flipvideo.Actiivity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannenor.flipvideo.R;

/**
 * Plays the video that the trimmer saved last.
 */
public class COM_IMPETUS_PlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lannenor_activity_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VideoView videoView = findViewById(R.id.video);
        videoView.setVideoPath(videoPath());
        videoView.start();
    }

    /**
     * Reads the shared static path, so it must be stored before this screen starts.
     */
    String videoPath() {
        return COM_IMPETUS_Utill.outputVideo;
    }
}
