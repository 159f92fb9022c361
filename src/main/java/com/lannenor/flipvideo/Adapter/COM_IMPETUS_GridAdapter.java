/*
 * Shows each path as an ImageView whose picture Glide loads from the path. Every cell is sized
 * from the full screen dimensions given at construction: half the width by a quarter of the
 * height.
 */
package com.lannenor.flipvideo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid cells showing a frame of each video path; two cells a row, a quarter of the screen high.
 */
public class COM_IMPETUS_GridAdapter extends ArrayAdapter<String> {
    /**
     * height and width are whole-screen pixels, not cell sizes. layoutId is kept because getView
     * inflates it itself.
     */
    int layoutId, height, width;

    public COM_IMPETUS_GridAdapter(Context context, int layoutId, ArrayList<String> paths, int height, int width) {
        super(context, layoutId, paths);
        this.layoutId = layoutId;
        this.height = height;
        this.width = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is. The inflated layout's root must be an ImageView, or
        // this cast fails.
        ImageView image = (ImageView) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false));
        // For example, a 1080x2160 screen gives 540x540 cells, two per row when the grid's columns
        // fit.
        image.setLayoutParams(new AbsListView.LayoutParams(width / 2, height / 4));
        // Glide loads the path's image into the cell. For a video path that is a frame of the
        // video.
        Glide.with(getContext()).load(getItem(position)).into(image);
        return image;
    }
}
