package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AudioRoomFloatView extends RelativeLayout {

    public AudioRoomFloatView(Context p0) {
        super(p0);
    }

    public AudioRoomFloatView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public void hide() {
    }

    public void show() {
    }
}
