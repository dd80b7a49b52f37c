package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView.PathSendListener;

public class PathTouchCallback extends PathSendListener {

    public PathTouchCallback(FullScreenPullActivity p0) {
    }
}
