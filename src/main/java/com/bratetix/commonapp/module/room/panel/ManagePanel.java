package com.bratetix.commonapp.module.room.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ManagePanel extends RelativeLayout {

    public ManagePanel(Context p0) {
        super(p0);
    }

    public ManagePanel(Context p0, AttributeSet p1) {
        super(p0, p1);
    }
}
