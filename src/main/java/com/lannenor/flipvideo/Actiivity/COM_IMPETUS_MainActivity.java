/*
 * Runs the home screen. It asks for storage permissions and closes if any is refused, runs an
 * FFmpeg version call, and lets the app pass file URIs to other apps. It then scales each view
 * from a 1080x1920 reference layout. It wires buttons that open video selection and saved
 * creations, and a toggle for a small menu with rating, privacy and sharing. Back is redirected to
 * the exit confirmation screen instead of closing this one.
 */
package com.lannenor.flipvideo.Actiivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lannenor.flipvideo.R;

import java.lang.reflect.Method;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

public class COM_IMPETUS_MainActivity extends AppCompatActivity {
    ImageView start, creation, title, logo, more, rateapp, policyapp, shareapp;
    LinearLayout layout_more, layout_text;
    /**
     * Both storage permissions are requested together under request code 101, and
     * onRequestPermissionsResult checks every result.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lannenor_activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The request does not block: the answer arrives later through onRequestPermissionsResult,
        // so the rest of onCreate runs before the user decides.
        checkPermissions();
        if (FFmpeg.getInstance(this).isSupported()) {
            versionFFmpeg();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        start = findViewById(R.id.start);
        creation = findViewById(R.id.creation);
        logo = findViewById(R.id.logo);
        title = findViewById(R.id.title);
        more = findViewById(R.id.more);
        rateapp = findViewById(R.id.rateapp);
        policyapp = findViewById(R.id.policyapp);
        shareapp = findViewById(R.id.shareapp);
        layout_more = findViewById(R.id.layout_more);
        layout_text = findViewById(R.id.layout_text);
        SetUILinear(COM_IMPETUS_MainActivity.this, logo, 770, 764, 0);
        SetUILinear(COM_IMPETUS_MainActivity.this, title, 495, 71, 0);
        SetUILinear(COM_IMPETUS_MainActivity.this, layout_text, 1080, 126, 100);
        // Each call scales width, height and top margin from the 1080x1920 reference. On a
        // 720x1280 screen, start gets 459x130 with an 80 pixel top margin.
        SetUILinear(COM_IMPETUS_MainActivity.this, start, 689, 196, 120);
        SetUILinear(COM_IMPETUS_MainActivity.this, creation, 689, 196, 55);
        SetUILinear(COM_IMPETUS_MainActivity.this, more, 102, 99, 0);
        SetUILinear(COM_IMPETUS_MainActivity.this, shareapp, 68, 64, 0);
        SetUILinear(COM_IMPETUS_MainActivity.this, rateapp, 68, 64, 0);
        SetUILinear(COM_IMPETUS_MainActivity.this, policyapp, 68, 64, 0);
        SetUILinear(COM_IMPETUS_MainActivity.this, layout_more, 400, 121, 0);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button toggles the menu; each menu action below hides it again after
                // launching its screen.
                if (layout_more.getVisibility() == View.VISIBLE) {
                    layout_more.setVisibility(View.GONE);
                } else layout_more.setVisibility(View.VISIBLE);
            }
        });
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package through whichever app handles
                // the link.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                layout_more.setVisibility(View.GONE);
            }
        });
        policyapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(COM_IMPETUS_MainActivity.this, com.lannenor.flipvideo.Actiivity.COM_IMPETUS_PrivacyActivity.class);
                startActivity(i);
                layout_more.setVisibility(View.GONE);
            }
        });
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = "Hey Check Out this Wonderful Flip Video FX\nAvailble On Google Play Store You can Donwload Using Below Link\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                layout_more.setVisibility(View.GONE);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These listeners open the video list and the saved creations list.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(COM_IMPETUS_MainActivity.this, com.lannenor.flipvideo.Actiivity.COM_IMPETUS_VideoListActivity.class));
            }
        });

        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(COM_IMPETUS_MainActivity.this, com.lannenor.flipvideo.Actiivity.COM_IMPETUS_MycreationActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit screen on top instead of finishing, so this activity stays
        // underneath and choosing no there returns here.
        startActivity(new Intent(this, com.lannenor.flipvideo.Actiivity.COM_IMPETUS_ExitActivity.class));
    }

    public static void SetUILinear(Context c, View v, int ForWidth, int ForHeigth, int TopMargin) {
        int width = (c.getResources().getDisplayMetrics().widthPixels * ForWidth) / 1080;
        int height = (c.getResources().getDisplayMetrics().heightPixels * ForHeigth) / 1920;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // The top margin scales with screen height, like the height does, so 55 on a 1280 pixel
        // tall screen gives 36.
        int margin = (c.getResources().getDisplayMetrics().heightPixels * TopMargin) / 1920;
        params.setMargins(0, margin, 0, 0);
        v.setLayoutParams(params);
    }

    private void checkPermissions() {
        // Runtime permission requests exist only from API 23, which is also the level that adds
        // requestPermissions to Activity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, 101);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            // An empty result array means the request was interrupted, and that is treated like a
            // denial that closes the screen.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    // One refusal is enough to finish, and break stops at the first one so finish
                    // is not called again.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        break;
                    }
                }
            } else finish();
        }
    }

    private void versionFFmpeg() {
        // The call runs asynchronously; only success is logged, under tag XXX, and progress output
        // is ignored.
        FFmpeg.getInstance(this).execute(new String[]{"-version"}, new ExecuteBinaryResponseHandler() {

            @Override
            public void onSuccess(String message) {
                Log.e("XXX", "Success");
            }

            @Override
            public void onProgress(String message) {
            }
        });
    }
}
