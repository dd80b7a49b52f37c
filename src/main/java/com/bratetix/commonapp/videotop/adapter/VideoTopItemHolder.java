package com.bratetix.commonapp.videotop.adapter;

import android.view.View;
import android.widget.ImageView;

public class VideoTopItemHolder {
    public Object itemView;
    public ImageView ivCover;
    public Object tvBuy;
    public Object tvContent;
    public Object tvDesc;

    public VideoTopItemHolder(View p0) {
    }
}
