package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class StartPushView extends RelativeLayout {

    public StartPushView(Context p0) {
        super(p0);
    }

    public StartPushView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }
}
