package com.bratetix.commonapp.module.room.viewer.normal;

public class GameDialogListener {

    public GameDialogListener(FullScreenPullActivity p0) {
    }

    public GameDialogListener() {
    }
}
