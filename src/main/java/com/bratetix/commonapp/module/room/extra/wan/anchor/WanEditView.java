package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WanEditView extends RelativeLayout {

    public WanEditView(Context p0) {
        super(p0);
    }

    public WanEditView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public String onBackPressed() {
        return null;
    }
}
