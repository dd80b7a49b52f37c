package com.bratetix.commonapp.module.room.panel.apply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ApplyListPanel extends RelativeLayout {

    public ApplyListPanel(Context p0) {
        super(p0);
    }

    public ApplyListPanel(Context p0, AttributeSet p1) {
        super(p0, p1);
    }
}
