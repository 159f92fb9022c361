/*
 * Previews the video whose path arrives as the "inputpath" extra on a TextureView, lets the user
 * choose a time range on a range seek bar and a flip mode (none, horizontal, vertical) in a
 * dialog, then exports the result with two FFmpeg passes. The seek bar listener writes startTime
 * and endTime in milliseconds, and the dialog writes rotation_degree; both are read by the preview
 * transform and the export. A new MediaPlayer is built whenever the surface appears, the activity
 * resumes or a flip is confirmed, and onPrepared then rebuilds the seek bar and fits the picture
 * to the view. The export trims into a temp file, then flips or stream-copies it into the final
 * file, deletes the temp file and opens the play screen. StateObserver polls playback every 50 ms
 * to move the progress bar and stop at the end of the range.
 */
package com.lannenor.flipvideo.Actiivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lannenor.flipvideo.COM_IMPETUS_RangeSeekBar;
import com.lannenor.flipvideo.COM_IMPETUS_Settings;
import com.lannenor.flipvideo.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

public class COM_IMPETUS_ActivityTrimmerNew extends AppCompatActivity implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Set to the current instance in onCreate; convertToDp reads it, and it serves as the context
     * for FFmpeg and Glide.
     */
    public static COM_IMPETUS_ActivityTrimmerNew con;
    private static final int RESULT_LOAD_AUDIO = 1111;
    Surface surface;
    /**
     * Length of the preview video in milliseconds, taken in onPrepared; it is the upper bound of
     * the range seek bar.
     */
    public static int MP_DURATION;
    public static int NUMBER_OF_SEC = 3;
    public static int FRAME_RATE_TIME = 3000000;
    public String audioSource;
    /**
     * Selection bounds in milliseconds; the seek bar listener writes them, and seekLayout restores
     * them onto each new bar.
     */
    public long startTime;
    public long endTime;
    /**
     * Shortest selection, in milliseconds, that generateVideo lets through to export.
     */
    public int minCutTime = 1000;
    public ImageView videoPlayBtn;
    public ImageView mFlipButton;
    /**
     * Replaced with a new instance every time seekLayout runs.
     */
    COM_IMPETUS_RangeSeekBar<Integer> rangeSeekBar;
    public TextureView mPreview;
    public MediaPlayer mMediaPlayer;
    public TextView mTextRotation;
    ViewGroup layout;
    Dialog pdialog;
    ProgressBar vidProg;
    FFmpeg ffmpeg;
    /**
     * rotation_degree encodes the flip choice: 0 for none, 90 for horizontal and 180 for vertical.
     * orientation becomes 2 for a portrait frame and 0 otherwise.
     */
    int rotation_degree = 0, orientation;
    TextView txtMidTime;
    TextView txtEndTime;
    TextView txtStartTime;
    ImageView btnSave;
    private String viewSource;
    private COM_IMPETUS_Settings setting;
    /**
     * Handler that polls playback while the range is played.
     */
    private StateObserver videoStateObserver = new StateObserver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lannenor_activity_trimmer_new);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setting = COM_IMPETUS_Settings.getSettings(this);
        con = COM_IMPETUS_ActivityTrimmerNew.this;
        // The single FFmpeg instance that runs both the trim pass and the flip pass.
        ffmpeg = FFmpeg.getInstance(con);


        // Source video path; every MediaPlayer here and the first FFmpeg pass read from it.
        viewSource = getIntent().getStringExtra("inputpath");


        mPreview = findViewById(R.id.playback_video);
        // onSurfaceTextureAvailable creates the preview player once the view has a texture.
        mPreview.setSurfaceTextureListener(this);
        btnSave = findViewById(R.id.btSave);
        videoPlayBtn = findViewById(R.id.videoplaybtn);
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performVideoViewClick();
            }
        });
        txtStartTime = findViewById(R.id.left_pointer);
        txtMidTime = findViewById(R.id.mid_pointer);
        txtEndTime = findViewById(R.id.right_pointer);
        vidProg = findViewById(R.id.trimProgressShow);
        mTextRotation = findViewById(R.id.txtAudioName);
        mFlipButton = findViewById(R.id.btnAddAudio);

        COM_IMPETUS_Utill.SetUILinear(con, mFlipButton, 488, 149);
        COM_IMPETUS_Utill.SetUILinear(con, btnSave, 687, 196);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateVideo();
            }
        });

        // Runs before the loading dialog below is built; on a bad or too-short file it calls
        // finish.
        displaySelectedVideo();


        mFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                final Dialog dialog = new Dialog(COM_IMPETUS_ActivityTrimmerNew.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.com_lannenor_rotation_dialog);

                // Playback is stopped while the dialog is open; the exception is swallowed because
                // stop throws when the player is null or in a state that does not allow stopping.
                try {
                    mMediaPlayer.stop();
                } catch (Exception s) {

                }
                RadioButton rd0 = dialog.findViewById(R.id.rotation0);
                RadioButton rd90 = dialog.findViewById(R.id.rotation90);
                RadioButton rd180 = dialog.findViewById(R.id.rotation180);
                ImageView imgDone = dialog.findViewById(R.id.rotation_done);
                LinearLayout layout = dialog.findViewById(R.id.layout_popup);

                COM_IMPETUS_Utill.SetUILinear(con, layout, 785, 973);
                COM_IMPETUS_Utill.SetUILinear(con, imgDone, 746, 177);

                // The button matching the current choice is checked before any listener is
                // attached, so no listener fires here.
                if (rotation_degree == 0) {
                    rd0.setChecked(true);
                } else if (rotation_degree == 90) {
                    rd90.setChecked(true);
                } else if (rotation_degree == 180) {
                    rd180.setChecked(true);
                }

                // Each listener writes only when its own button becomes checked, so the callback
                // for the button being unchecked cannot overwrite the new choice.
                rd0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            rotation_degree = 0;
                        }
                    }
                });

                rd90.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            rotation_degree = 90;
                        }
                    }
                });

                rd180.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            rotation_degree = 180;

                        }
                    }
                });

                imgDone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (rotation_degree == 0) {
                            mTextRotation.setText("Flip=None");
                        } else if (rotation_degree == 90) {
                            mTextRotation.setText("Flip Horizontal");
                        } else if (rotation_degree == 180) {
                            mTextRotation.setText("Flip Vertical");
                        }

                        // Only 180 rotates the view. adjustAspectRatio also mirrors it with scaleX
                        // -1 for both 90 and 180, so 90 gives a left-right mirror and 180 plus
                        // that mirror gives an upside-down picture.
                        if (rotation_degree == 180) {

                            mPreview.setRotation(rotation_degree);

                        } else {
                            mPreview.setRotation(0);
                        }

                        // The player is rebuilt so that onPrepared runs again and reapplies
                        // adjustAspectRatio with the new flip. The rebuilt seek bar keeps the
                        // previous startTime and endTime.
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                            mMediaPlayer.release();
                        }
                        initPreviewPlayer();
                        // Initiate preview mediaplayer;
                        dialog.dismiss();
                    }

                });

                dialog.show();
                // The dialog can close only through the done button, which is what applies the
                // choice.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

            }
        });

        // Loading overlay that FFmpeg progress callbacks show and the finish and failure callbacks
        // hide.
        pdialog = new Dialog(COM_IMPETUS_ActivityTrimmerNew.this);
        pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pdialog.setContentView(R.layout.com_lannenor_loading_layout);
        pdialog.setCanceledOnTouchOutside(false);

        LinearLayout layout = pdialog.findViewById(R.id.popup);
        ImageView imgGif = pdialog.findViewById(R.id.gif);

        COM_IMPETUS_Utill.SetUILinear(con, layout, 789, 443);
        COM_IMPETUS_Utill.SetUILinear(con, imgGif, 257, 257);

        Glide.with(con).load(R.drawable.creat_gif).into(imgGif);

    }


    @Override
    public void onStart() {
        super.onStart();


    }


    /**
     * While pressed, the view's background is darkened with a black filter at alpha 0x4D (77 of
     * 255, about 30%), and the filter is cleared on release. Returning false leaves the event to
     * the view's own click handling.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    public void generateVideo() {

        // The check uses the stored selection: a start of 2000 and an end of 2800 gives 800 ms,
        // which is under 1000, so only the toast appears.
        if (minCutTime > this.endTime - this.startTime) {

            Toast.makeText(this, "Video should be more than 1 second.Try Again", Toast.LENGTH_LONG).show();

        } else {
            generateCorrectVideo();
        }
    }

    public void generateCorrectVideo() {

        Log.e("ttt", "Rotation = " + rotation_degree);
        Log.e("ttt", "min = " + startTime);
        Log.e("ttt", "mar = " + endTime);
        trimVideo();


    }

    public String durationFormate(long starttime) {

        // Whole hours, then the minutes, seconds and milliseconds left over. 3725250 ms gives 1 h,
        // 62-60=2 min, 3725-3720=5 s and 250 ms, which is "01:02:05.250".
        return String.format("%02d:%02d:%02d.%03d", MILLISECONDS.toHours(starttime),
                MILLISECONDS.toMinutes(starttime) - HOURS.toMinutes(MILLISECONDS.toHours(starttime)),
                MILLISECONDS.toSeconds(starttime) - MINUTES.toSeconds(MILLISECONDS.toMinutes(starttime)),
                starttime % 1000);
    }

    public void trimVideo() {

        // The timestamp has one-second resolution, so it names both the temp file and the final
        // file.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
        String timestamp = sdf.format(new Date());
        // Output goes to a folder named after the app_name string under the external storage root.
        // mkdirs creates it if it is missing, and its result is not checked.
        String currentoutput = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        new File(currentoutput).mkdirs();
        final String outputpath = currentoutput + "/temp_" + timestamp + ".mp4";
        Log.e("tttt", "rotation = " + rotation_degree);
        // durationFormate keeps milliseconds, so a 1500 ms start becomes 00:00:01.500.
        String stime = durationFormate(startTime);
        // -t takes the length of the cut, not its end position
        String etime = durationFormate(endTime - startTime);


        // With start 1500 and end 4000 this runs "-ss 00:00:01.500 -t 00:00:02.500". Because -ss
        // comes after -i, ffmpeg decodes up to the start rather than seeking the input. "-async 1"
        // lets ffmpeg correct the start of the audio to match the timestamps.
        String[] cmd = {"-i", viewSource, "-ss", stime, "-t", etime, "-async", "1", outputpath};
        try {

            // The command runs in the background; the callbacks below drive the loading overlay
            // and the second pass.
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                    Log.e("Start", "Start");
                }

                @Override
                public void onFinish() {
                    Log.e("FINISHED", "finish");
                    pdialog.dismiss();
                }

                @Override
                public void onSuccess(String message) {
                    Log.e("SUCCESS", message);
                    // The trimmed temp file becomes the input of the flip pass, which writes the
                    // final file.
                    flipVideo(outputpath);
                }

                @Override
                public void onProgress(String message) {
                    Log.e("PROGRESSSS", message);
                    // Called for each line of ffmpeg output; show on a dialog that is already
                    // showing has no further effect.
                    pdialog.show();
                }

                @Override
                public void onFailure(String message) {
                    pdialog.dismiss();
                    Log.e("FAILURE", message);
                }
            });
        } catch (Exception e) {
            // Errors from starting the command are only logged, and the user sees no message.
            e.printStackTrace();
            Log.e("FFMEG Exception", "" + e);
        }
    }

    /**
     * Writes "Video_<timestamp>.mp4" next to the temp file, in the folder that trimVideo created.
     */
    public void flipVideo(String path) {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
        String timestamp = sdf.format(new Date());
        String currentoutput = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        final String outputpath = currentoutput + "/Video_" + timestamp + ".mp4";

        // Second pass: 90 mirrors the picture left to right (hflip), 180 upside down (vflip), as
        // the preview shows. 0 copies the trimmed streams as they are.
        String commands[] = rotation_degree == 0 ? new String[]{"-i", path, "-c", "copy", outputpath}
                : new String[]{"-i", path, "-vf", rotation_degree == 90 ? "hflip" : "vflip", "-c:a", "copy", outputpath};


        try {

            // Same callback pattern as the trim pass, but success here ends the export.
            ffmpeg.execute(commands, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                    Log.e("Start", "Start");
                }

                @Override
                public void onFinish() {
                    Log.e("FINISHED", "finish");
                    pdialog.dismiss();
                }

                @Override
                public void onSuccess(String message) {
                    Log.e("SUCCESS", message);
                    pdialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Video Created Successfully..!", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(con, COM_IMPETUS_PlayActivity.class));
                    // The play screen reads the final path from this static field instead of from
                    // the intent.
                    COM_IMPETUS_Utill.outputVideo = outputpath;

                    // The temp file is deleted only after a successful second pass, and then the
                    // trimmer closes.
                    new File(path).delete();
                    finish();

                }

                @Override
                public void onProgress(String message) {
                    Log.e("PROGRESSSS", message);
                    pdialog.show();
                }

                @Override
                public void onFailure(String message) {
                    pdialog.dismiss();
                    Log.e("FAILURE", message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FFMEG Exception", "" + e);
        }
    }

    /**
     * Gives minutes and seconds and drops the milliseconds; hours are not split out. For 65432 ms,
     * min is 1 and sec is 5, so the result is "01:05" with displayTenthSec and "1:05" without. For
     * 3725000 ms the result is "62:05".
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean displayTenthSec) {
        int min = timeInMills / (1000 * 60);
        int sec = (timeInMills - min * 60 * 1000) / 1000;
        String timeTxt = (displayTenthSec && min < 10 ? "0" : "") + min + ":";
        if (sec < 10) {
            return timeTxt + "0" + sec;
        }
        return timeTxt + sec;
    }


    /**
     * Toggles preview playback. Both branches seek to the selection start, so playback always
     * restarts from there rather than from where it was paused. Starting also starts the polling
     * that stops playback at the selection end.
     */
    public void performVideoViewClick() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(rangeSeekBar.getSelectedMinValue());
            videoPlayBtn.setImageResource(R.drawable.icon_video_play);
            vidProg.setProgress(0);
        } else {
            mMediaPlayer.seekTo(rangeSeekBar.getSelectedMinValue());
            mMediaPlayer.start();
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn.setImageResource(R.drawable.video_pause);

        }

    }


    public void seekLayout(int minValue, int maxValue) {

        // minValue and maxValue is seekbar min and max values
        txtStartTime.setText("" + getTimeForTrackFormat(0, true));
        // These labels show the full length only until the selection is restored onto the new bar
        // below.
        txtEndTime.setText("" + getTimeForTrackFormat(MP_DURATION, true));
        txtMidTime.setText("" + getTimeForTrackFormat(MP_DURATION - 0, true));

        // The previous bar is removed so that repeated onPrepared calls after a flip or resume do
        // not stack bars in the layout.
        if (layout != null) {
            layout.removeAllViews();
            layout = null;
            rangeSeekBar = null;
        }

        layout = findViewById(R.id.seekLayout);

        // The bar spans the whole video, from 0 to MP_DURATION in milliseconds.
        rangeSeekBar = new COM_IMPETUS_RangeSeekBar<Integer>(0, MP_DURATION, COM_IMPETUS_ActivityTrimmerNew.this);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new COM_IMPETUS_RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(COM_IMPETUS_RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    videoPlayBtn.setImageResource(R.drawable.icon_video_play);
                }
                // A start under 700 ms snaps to 0 for the labels and the stored startTime, while
                // the bar thumb stays where it was dragged. For example, 500 becomes 0.
                if (minValue < 700) {
                    minValue = 0;
                }
                txtStartTime.setText(getTimeForTrackFormat(minValue, true));
                txtEndTime.setText(getTimeForTrackFormat(maxValue, true));
                txtMidTime.setText(getTimeForTrackFormat(maxValue - minValue, true));

                // Compares with the previous values to find which thumb moved. If the end is
                // unchanged, the preview jumps to the new start; if the start is unchanged, it
                // jumps to the new end. If both changed, it does not seek.
                if (endTime == maxValue)
                    mMediaPlayer.seekTo(minValue);
                else if (startTime == minValue) {
                    mMediaPlayer.seekTo(maxValue);
                }
                startTime = minValue;
                endTime = maxValue;
            }
        });

        layout.addView(rangeSeekBar);
        // Restores the earlier selection onto the fresh bar, so a flip or resume keeps the chosen
        // range.
        rangeSeekBar.setSelectedMinValue((int) startTime);
        rangeSeekBar.setSelectedMaxValue((int) endTime);
        txtStartTime.setText(getTimeForTrackFormat((int) startTime, true));
        txtEndTime.setText(getTimeForTrackFormat((int) endTime, true));
        txtMidTime.setText(getTimeForTrackFormat((int) (endTime - startTime), true));
        videoPlayBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Fires for each new preview player. It rebuilds the seek bar and fits the video frame
        // into the view.
        MP_DURATION = mp.getDuration();
        seekLayout(0, MP_DURATION);
        adjustAspectRatio(mp.getVideoWidth(), mp.getVideoHeight());
        // start() followed at once by pause() leaves the player paused, not just prepared, before
        // the seek below.
        mMediaPlayer.start();
        mMediaPlayer.pause();
        // An untouched selection shows the frame at 300 ms instead of time 0.
        if (startTime == 0) {
            mMediaPlayer.seekTo(300);
        } else {
            mMediaPlayer.seekTo((int) startTime);
        }
        videoPlayBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Handle progress of video view
     */
    private class StateObserver extends Handler {
        /**
         * Makes sure repeated start calls queue at most one message; the flag is cleared when the
         * message is handled.
         */
        private boolean alreadyStarted = false;
        /**
         * Reposted after a delay and routed through startVideoProgressObserving so the same guard
         * applies.
         */
        private Runnable observerWork = new Runnable() {
            public void run() {
                startVideoProgressObserving();
            }
        };

        public void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            alreadyStarted = false;
            try {
                // Percentage of the selection played. With min 2000, max 6000 and position 3000,
                // this is 1000*100/4000 = 25. A zero-length span is skipped to avoid dividing by
                // zero, and exceptions, such as when no bar exists yet, are ignored.
                if (rangeSeekBar.getSelectedMaxValue() - rangeSeekBar.getSelectedMinValue() != 0) {
                    vidProg.setProgress((mMediaPlayer.getCurrentPosition() - rangeSeekBar.getSelectedMinValue()) * 100 / (rangeSeekBar.getSelectedMaxValue() - rangeSeekBar.getSelectedMinValue()));
                }
            } catch (Exception e) {

            }


            // Keeps polling every 50 ms while playback is inside the selection.
            if (mMediaPlayer.isPlaying() && mMediaPlayer.getCurrentPosition() < rangeSeekBar.getSelectedMaxValue()) {
                postDelayed(observerWork, 50);
            } else {
                // Reaching the selection end pauses playback, rewinds to the start and resets the
                // progress bar.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    videoPlayBtn.setImageResource(R.drawable.icon_video_play);
                    mMediaPlayer.seekTo(rangeSeekBar.getSelectedMinValue());
                    vidProg.setProgress(0);
                }

                // If playback stopped some other way, the button and the progress bar are still
                // reset.
                if (!mMediaPlayer.isPlaying()) {
                    videoPlayBtn.setImageResource(R.drawable.icon_video_play);
                    vidProg.setProgress(0);
                }
            }
        }
    }


    @Override
    public void onStop() {
        // A stopped player cannot start again without preparing; onResume replaces it with a new
        // one.
        if (mMediaPlayer != null)
            mMediaPlayer.stop();
        super.onStop();
    }


    @Override
    public void onPause() {
        if (mMediaPlayer != null)
            mMediaPlayer.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Releases the old player and builds a new one on the current surface, with failures
        // swallowed. If the texture is not yet available, onSurfaceTextureAvailable later replaces
        // this player with one bound to the new Surface.
        try {
            if (this.mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();

            }
            initPreviewPlayer();
        } catch (Exception e) {

        }

    }

    @Override
    public void finish() {
        super.finish();
    }



    @Override
    public void onDestroy() {

        try {
            // The field is set to null so later null checks skip the released player.
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Opens a separate player, prepared synchronously on the calling thread, to check that the
     * source can be read. Any open or prepare error releases it, shows a message and closes the
     * screen.
     */
    private void displaySelectedVideo() {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(viewSource);
            mp.prepare();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startTime = 0;
                    endTime = mp.getDuration();
                    // A source shorter than minCutTime, 1000 ms, closes the screen because no
                    // valid range could be cut from it.
                    if (mp.getDuration() < minCutTime) {
                        Toast.makeText(COM_IMPETUS_ActivityTrimmerNew.this, "Video should be more than 1 second.Try Again", Toast.LENGTH_LONG).show();
                        finish();
                    }
                    if (mp != null) {
                        mp.release();
                        mp = null;
                    }


                    Handler handler = new Handler();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                        }

                    });
                }
            });
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // A frame taller than it is wide counts as portrait (2); square and landscape
                    // frames count as 0.
                    if (width < height) {
                        orientation = 2;
                    } else {
                        orientation = 0;
                    }
                }
            });
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            mp.release();
            Toast.makeText(this, "Video have some problem retry", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "Video have some problem retry", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Converts density-independent pixels to physical pixels and rounds to the nearest one. At
     * density 2.75, 10 dp gives 27.5 + 0.5, which is 28 px. It reads the screen density through
     * con, so it works only after onCreate has run.
     */
    public static int convertToDp(int sizeInDp) {
        float scale = con.getResources().getDisplayMetrics().density;
        return (int) (sizeInDp * scale + 0.5f);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        // Wraps the texture in a Surface that is kept in the field, so every later call to
        // initPreviewPlayer draws into it.
        surface = new Surface(st);
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        initPreviewPlayer();
    }

    /**
     * Builds a player on the stored Surface and prepares it synchronously. Errors are only
     * printed, so mMediaPlayer can be left unprepared when the source fails.
     */
    public void initPreviewPlayer() {
        try {

            this.mMediaPlayer = new MediaPlayer();
            this.mMediaPlayer.setDataSource(viewSource);
            this.mMediaPlayer.setSurface(surface);

            this.mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(this);
            this.mMediaPlayer.setOnPreparedListener(this);
            this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        // The Surface built on it is released here; returning true lets the TextureView release
        // the SurfaceTexture.
        this.surface.release();
        return true;

    }

    /**
     * Scales the TextureView content so the video keeps its aspect ratio and is centred. For a
     * 1080x1920 view and a 1920x1080 video, the ratio is 0.5625 and 1080*0.5625 gives 607, which
     * is less than 1920. The width therefore stays 1080, the height becomes 607, and yoff is
     * (1920-607)/2 = 656.
     */
    private void adjustAspectRatio(int videoWidth, int videoHeight) {
        int viewWidth = mPreview.getWidth();
        int viewHeight = mPreview.getHeight();
        double aspectRatio = (double) videoHeight / videoWidth;
        int newWidth, newHeight;
        if (viewHeight > (int) (viewWidth * aspectRatio)) {
            // limited by narrow width; restrict height
            newWidth = viewWidth;
            newHeight = (int) (viewWidth * aspectRatio);
        } else {
            // limited by short height; restrict width
            newHeight = viewHeight;
            newWidth = (int) (viewHeight / aspectRatio);
        }
        int xoff = (viewWidth - newWidth) / 2;
        int yoff = (viewHeight - newHeight) / 2;
        Matrix txform = new Matrix();
        txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);

        // Both flip choices mirror the view horizontally here; the 180 case is also rotated by the
        // dialog's done handler, which turns the mirror into an upside-down picture.
        if (rotation_degree == 90 || rotation_degree == 180) {
            mPreview.setScaleX(-1);
        } else {
            mPreview.setScaleX(1);
        }

        // Translation is applied after scaling, so the offsets are in view pixels and centre the
        // scaled frame.
        txform.postTranslate(xoff, yoff);
        mPreview.setTransform(txform);
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
