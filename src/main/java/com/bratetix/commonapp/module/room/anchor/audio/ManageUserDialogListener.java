package com.bratetix.commonapp.module.room.anchor.audio;

public class ManageUserDialogListener {

    public ManageUserDialogListener(AudioPushActivity p0) {
    }
}
