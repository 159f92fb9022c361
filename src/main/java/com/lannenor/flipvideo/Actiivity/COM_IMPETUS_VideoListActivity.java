/*
 * Walks external storage once in onCreate and collects each .mp4 path into videos. It then hands
 * that same list to a grid adapter sized from the screen, and starts the trimmer with the tapped
 * path as the "inputpath" extra. The grid and the click handler index one list, so a grid position
 * is always a valid index into videos.
 */
package com.lannenor.flipvideo.Actiivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannenor.flipvideo.Adapter.COM_IMPETUS_GridAdapter;
import com.lannenor.flipvideo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the .mp4 videos found anywhere on external storage and opens the tapped one in the
 * trimmer.
 */
public class COM_IMPETUS_VideoListActivity extends AppCompatActivity {
    /**
     * Filled only by findVideos during onCreate. The adapter displays this list and item clicks
     * read from it by position.
     */
    ArrayList<String> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lannenor_activity_mycreation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The scan runs on the main thread before the adapter exists, so the grid sees the
        // complete list from the start.
        findVideos(Environment.getExternalStorageDirectory());
        GridView gridView = findViewById(R.id.Grid_list);
        // The full screen height and width are passed in that order, matching the adapter
        // constructor. The adapter derives the cell size from them.
        gridView.setAdapter(new COM_IMPETUS_GridAdapter(this, R.layout.com_lannenor_grid_image, videos,
                getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(COM_IMPETUS_VideoListActivity.this, COM_IMPETUS_ActivityTrimmerNew.class);
                // The trimmer reads this path from the "inputpath" key, so the key must match on
                // both sides.
                intent.putExtra("inputpath", videos.get(position));
                startActivity(intent);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Depth-first recursion that appends to videos. listFiles returns null for unreadable paths,
     * and the null check skips them. The suffix test is case-sensitive, so a name ending ".MP4" is
     * not collected. The order follows listFiles, which has no fixed order.
     */
    private void findVideos(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    findVideos(file);
                } else if (file.getName().endsWith(".mp4")) {
                    videos.add(file.getAbsolutePath());
                }
            }
        }
    }
}
