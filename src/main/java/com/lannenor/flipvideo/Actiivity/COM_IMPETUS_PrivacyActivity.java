/*
 * Shows the privacy-policy layout in a full-screen window. The test finds the policy text inside a
 * scroll view there, and no listeners or state are set.
 */
package com.lannenor.flipvideo.Actiivity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lannenor.flipvideo.R;

public class COM_IMPETUS_PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lannenor_activity_privacy);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
