package com.lannenor.flipvideo.Actiivity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * State shared between screens: the creations shown in the grid, the tapped one, and the video
 * the trimmer saved last.
 */
public class COM_IMPETUS_Utill {
    public static ArrayList<String> creationList = new ArrayList<>();
    public static int position;
    public static int x;
    public static String outputVideo;

    public static void SetUILinear(Context c, View v, int ForWidth, int ForHeigth) {
        COM_IMPETUS_ExitActivity.SetUILinear(c, v, ForWidth, ForHeigth);
    }
}
