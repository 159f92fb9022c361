/*
 * Shows a full-screen exit confirmation whose two image buttons either close the app's task or go
 * back to the previous screen, after sizing them for the current display.
 */
package com.lannenor.flipvideo.Actiivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lannenor.flipvideo.R;

public class COM_IMPETUS_ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lannenor_activity_exit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout layout_exit = findViewById(R.id.layout_exit);
        ImageView yes = findViewById(R.id.img_yes);
        ImageView no = findViewById(R.id.img_no);
        // Sizes are given against a 1080x1920 reference, so on a 720x1280 screen the 300x130
        // buttons become 200x86, because integer division drops the .67.
        SetUILinear(COM_IMPETUS_ExitActivity.this, yes, 300, 130);
        SetUILinear(COM_IMPETUS_ExitActivity.this, no, 300, 130);
        SetUILinear(COM_IMPETUS_ExitActivity.this, layout_exit, 1080, 500);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so the app exits.
                finishAffinity();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public static void SetUILinear(Context c, View v, int ForWidth, int ForHeigth) {
        // Multiplying before dividing keeps precision; dividing first would give 0 for any
        // ForWidth under 1080.
        int width = (c.getResources().getDisplayMetrics().widthPixels * ForWidth) / 1080;
        int height = (c.getResources().getDisplayMetrics().heightPixels * ForHeigth) / 1920;
        v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
}
