package com.bratetix.commonapp.module.room.panel.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoomPopupPanel extends RelativeLayout {

    public RoomPopupPanel(Context p0) {
        super(p0);
    }

    public RoomPopupPanel(Context p0, AttributeSet p1) {
        super(p0, p1);
    }
}
