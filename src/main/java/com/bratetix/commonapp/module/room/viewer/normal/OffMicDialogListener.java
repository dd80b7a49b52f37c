package com.bratetix.commonapp.module.room.viewer.normal;

public class OffMicDialogListener extends ConfirmListener {

    public OffMicDialogListener(FullScreenPullActivity p0) {
    }
}
