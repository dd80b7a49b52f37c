/*
 * Connects the voice play dialog to the skill edit screen: choosing to record again reopens the
 * activity's record panel.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import com.bratetix.commonapp.module.user.skill.mineedit.up.dialog.VoicePlayDialog;

/**
 * Recording again opens the record panel.
 */
class VoicePlayListener extends VoicePlayDialog.VoiceListener {
    final SkillDetailEditActivity activity;

    VoicePlayListener(SkillDetailEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog calls this after stopping playback and before closing itself.
     */
    @Override
    public void onReRecord() {
        activity.showRecordPanel();
    }
}
