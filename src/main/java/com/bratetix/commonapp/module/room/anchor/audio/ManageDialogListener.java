package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.panel.AdminPanel.AdminListener;

public class ManageDialogListener extends AdminListener {

    public ManageDialogListener(AudioPushActivity p0) {
    }
}
