package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShengBoImageView extends RelativeLayout {

    public ShengBoImageView(Context p0) {
        super(p0);
    }

    public ShengBoImageView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public void startWave() {
    }

    public void stopWave() {
    }
}
