/*
 * When the user asks to record again in the voice play dialog, the activity opens its record view.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.user.skill.mineedit.up.dialog.VoicePlayDialog;

/**
 * Recording again opens the record view.
 */
class VoicePlayListener extends VoicePlayDialog.VoiceListener {
    final EditInfoActivity activity;

    VoicePlayListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReRecord() {
        activity.showRecordView();
    }
}
