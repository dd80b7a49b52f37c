package com.bratetix.commonapp.module.room.anchor.normal;

public class ExplainDialogListener {

    public ExplainDialogListener(FullScreenPushActivity p0) {
    }
}
