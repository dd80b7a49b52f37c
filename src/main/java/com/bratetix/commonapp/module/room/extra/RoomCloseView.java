package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.module.room.viewer.normal.RoomCloseCallback;

public class RoomCloseView extends RelativeLayout {

    public RoomCloseView(Context p0) {
        super(p0);
    }

    public RoomCloseView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public void setImageBitmap(Bitmap p0) {
    }

    public void setListener(RoomCloseCallback p0) {
    }
}
