package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL.AdvListener;

public class FloatAdvCallback extends AdvListener {

    public FloatAdvCallback(FullScreenPullActivity p0) {
    }
}
