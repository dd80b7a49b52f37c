package com.bratetix.commonapp.module.room.anchor.start.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KaiBoShareView extends RelativeLayout {

    public KaiBoShareView(Context p0) {
        super(p0);
    }

    public KaiBoShareView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public boolean getSelected() {
        return false;
    }
}
