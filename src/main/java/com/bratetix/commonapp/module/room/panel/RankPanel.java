package com.bratetix.commonapp.module.room.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RankPanel extends RelativeLayout {

    public RankPanel(Context p0) {
        super(p0);
    }

    public RankPanel(Context p0, AttributeSet p1) {
        super(p0, p1);
    }
}
