package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.viewer.game.FlyMsgListener;

public class FlyMsgCallback extends FlyMsgListener {

    public FlyMsgCallback(FullScreenPullActivity p0) {
    }
}
