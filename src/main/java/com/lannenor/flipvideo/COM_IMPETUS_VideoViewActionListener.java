/*
 * Declares a single callback that receives an integer whenever the time bar's seek value changes.
 */
package com.lannenor.flipvideo;

public interface COM_IMPETUS_VideoViewActionListener {
    void onTimeBarSeekChanged(int value);
}
