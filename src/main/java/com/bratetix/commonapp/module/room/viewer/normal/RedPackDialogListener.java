package com.bratetix.commonapp.module.room.viewer.normal;

public class RedPackDialogListener {

    public RedPackDialogListener(FullScreenPullActivity p0) {
    }
}
