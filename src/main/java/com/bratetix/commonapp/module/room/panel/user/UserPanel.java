package com.bratetix.commonapp.module.room.panel.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UserPanel extends RelativeLayout {

    public UserPanel(Context p0) {
        super(p0);
    }

    public UserPanel(Context p0, AttributeSet p1) {
        super(p0, p1);
    }
}
