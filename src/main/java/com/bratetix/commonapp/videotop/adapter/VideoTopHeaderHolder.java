package com.bratetix.commonapp.videotop.adapter;

import android.view.View;

public class VideoTopHeaderHolder {

    public VideoTopHeaderHolder(View p0) {
    }
}
