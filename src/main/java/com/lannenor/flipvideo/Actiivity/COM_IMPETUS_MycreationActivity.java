/*
 * Lists the .mp4 files in an external storage folder named after the app's name string and shows
 * them in a grid, or closes with a message when there are none. The same list is published as
 * COM_IMPETUS_Utill.creationList. Tapping a cell stores its index in COM_IMPETUS_Utill and then
 * opens COM_IMPETUS_PlayCreationActivity.
 */
package com.lannenor.flipvideo.Actiivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lannenor.flipvideo.Adapter.COM_IMPETUS_GridAdapter;
import com.lannenor.flipvideo.R;

import java.io.File;
import java.util.ArrayList;

public class COM_IMPETUS_MycreationActivity extends AppCompatActivity {
    GridView gridView;
    COM_IMPETUS_GridAdapter adapter;
    int height, width;

    Context context;
    ArrayList<String> videoPaths = new ArrayList<>();
    String path;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lannenor_activity_mycreation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setView must run first, because it fills videoPaths, which setData checks.
        setView();
        setData();
    }

    public void setView() {
        context = this;
        // The screen size in pixels is passed to the grid adapter in setData.
        width = this.getResources().getDisplayMetrics().widthPixels;
        height = this.getResources().getDisplayMetrics().heightPixels;
        gridView = findViewById(R.id.Grid_list);
        back = findViewById(R.id.back);
        path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        getVideo();
        // Must follow getVideo, which replaces videoPaths with a new list; assigning earlier would
        // expose the old, empty one.
        COM_IMPETUS_Utill.creationList = videoPaths;
    }

    public void setData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the override below, which brings the main screen forward and closes this
                // one.
                onBackPressed();
            }
        });
        if (videoPaths.size() != 0) {
            adapter = new COM_IMPETUS_GridAdapter(this, R.layout.com_lannenor_grid_image, videoPaths, height, width);
            gridView.setAdapter(adapter);
        } else {
            // The application context is used because this activity finishes on the next line.
            Toast.makeText(getApplicationContext(), "You don't have any Creation", Toast.LENGTH_LONG).show();
            finish();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewFile(position);
            }
        });
    }

    public void getVideo() {
        // Each call creates a new list, so any earlier reference, such as a creationList set
        // before, keeps the old contents.
        videoPaths = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        File directory = new File(path);
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty. Its order is not defined, so the grid order can differ between runs.
        File[] files = directory.getAbsoluteFile().listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The suffix test is case-sensitive, so a file ending in .MP4 is skipped.
                if (files[i].getName().endsWith(".mp4")) {
                    videoPaths.add(files[i].getAbsolutePath());
                }
            }
        }
    }

    public void viewFile(int position) {
        // position indexes the same order as videoPaths, which is also creationList.
        COM_IMPETUS_Utill.position = position;
        COM_IMPETUS_Utill.x = 0;
        // This uses the context field set in setView, so viewFile only works after setView has
        // run.
        Intent intent = new Intent(context, com.lannenor.flipvideo.Actiivity.COM_IMPETUS_PlayCreationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back brings the main screen under this one to the front and closes this one.
        startActivity(new Intent(context, com.lannenor.flipvideo.Actiivity.COM_IMPETUS_MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
