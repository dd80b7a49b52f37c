package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Covers the video with the anchor's "camera off" picture while the video is closed.
 */
public class VideoCloseView extends VideoPauseView {

    /**
     * Same layout as VideoPauseView; the picture comes from setImageBitmap.
     */
    public VideoCloseView(Context context) {
        super(context);
    }

    public VideoCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
