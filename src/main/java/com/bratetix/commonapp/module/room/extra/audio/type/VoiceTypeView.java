package com.bratetix.commonapp.module.room.extra.audio.type;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VoiceTypeView extends RelativeLayout {

    public VoiceTypeView(Context p0) {
        super(p0);
    }

    public VoiceTypeView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public void setCate(String p0, String p1) {
    }

    public void setCategory(String p0, String p1) {
    }

    public void setVoiceType(String p0) {
    }
}
