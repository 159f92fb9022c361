/*
 * Wraps one private SharedPreferences file with typed getters and setters for a few flags and
 * counters. getSettings hands out one shared instance. Every setter writes through the single
 * stored editor and commits synchronously. Every getter reads directly from the preferences and
 * supplies its own default when the key is absent.
 */
package com.lannenor.flipvideo;

import android.content.Context;
import android.content.SharedPreferences;

public class COM_IMPETUS_Settings {
    private String VIDEO_TEXT_SETTINGS = "cevideosettings";
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    private static COM_IMPETUS_Settings COMIMPETUSSettings;
    private String neverFlag = "neverFlag";
    private String purchaseFlag = "purchaseFlag";
    private String ratingFlag = "ratingFlag";
    private String videoCount = "videoCount";
    private String COUNTER = "COUNTER";
    private String viewType = "viewType";

    public COM_IMPETUS_Settings(Context mContext) {
        this.appSharedPrefs = mContext.getSharedPreferences(VIDEO_TEXT_SETTINGS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    /**
     * The instance is created on the first call from that call's context, and later calls return
     * it whatever context they pass. The public constructor can still build separate instances
     * over the same file.
     */
    public static COM_IMPETUS_Settings getSettings(Context context) {
        if (COMIMPETUSSettings == null) COMIMPETUSSettings = new COM_IMPETUS_Settings(context);
        return COMIMPETUSSettings;
    }

    public void setPurchaseFlag(boolean flag) {
        // commit writes on the calling thread and returns whether the write succeeded. That result
        // is discarded here and in the other setters.
        prefsEditor.putBoolean(purchaseFlag, flag).commit();
    }

    public boolean getPurchaseFlag() {
        return appSharedPrefs.getBoolean(purchaseFlag, false);
    }

    public void setViewType(int type) {
        prefsEditor.putInt(viewType, type).commit();
    }

    public int getViewType() {
        // Returns 2 when no view type has been stored. The counters below default to 0 and the
        // flags to false.
        return appSharedPrefs.getInt(viewType, 2);
    }

    public boolean getNeverFlag() {
        return appSharedPrefs.getBoolean(neverFlag, false);
    }

    public void setNeverFlag(boolean flag) {
        prefsEditor.putBoolean(neverFlag, flag).commit();
    }

    public boolean getRatingFlag() {
        return appSharedPrefs.getBoolean(ratingFlag, false);
    }

    public void setRatingFlag(boolean flag) {
        prefsEditor.putBoolean(ratingFlag, flag).commit();
    }

    public void setVideoCount(int count) {
        prefsEditor.putInt(videoCount, count).commit();
    }

    public int getVideoCount() {
        return appSharedPrefs.getInt(videoCount, 0);
    }

    public void setCounter(int count) {
        prefsEditor.putInt(COUNTER, count).commit();
    }

    public int getCounter() {
        return appSharedPrefs.getInt(COUNTER, 0);
    }
}
