/*
 * Handles the voice play dialog's re-record choice by opening the activity's record panel; the
 * callbacks not overridden here keep their base class behaviour.
 */
package com.bratetix.commonapp.module.identy.oto;

import com.bratetix.commonapp.module.user.skill.mineedit.up.dialog.VoicePlayDialog;

/**
 * Recording again opens the record panel.
 */
class VoiceDialogListener extends VoicePlayDialog.VoiceListener {
    final OtoEditActivity activity;

    VoiceDialogListener(OtoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReRecord() {
        activity.showRecordLayout();
    }
}
