package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoPauseView extends RelativeLayout {

    public VideoPauseView(Context p0) {
        super(p0);
    }

    public VideoPauseView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public void setImageBitmap(Bitmap p0) {
    }
}
