package com.bratetix.commonapp.module.room.anchor.audio;

public class ManageDialogListener {

    public ManageDialogListener(AudioPushActivity p0) {
    }
}
