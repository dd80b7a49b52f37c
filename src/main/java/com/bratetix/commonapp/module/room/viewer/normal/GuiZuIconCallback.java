package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.anchor.normal.IconListener;

public class GuiZuIconCallback extends IconListener {

    public GuiZuIconCallback(FullScreenPullActivity p0) {
    }
}
