package com.bratetix.commonapp.module.user.skill.mineedit.up;

import io.reactivex.functions.Consumer;

/**
 * Opens the record panel once the microphone permission is granted; a refusal does nothing.
 */
class RecordPermissionConsumer implements Consumer<Boolean> {
    final SkillDetailEditActivity activity;

    RecordPermissionConsumer(SkillDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // A refusal leaves the screen as it is and shows no message.
        if (granted) {
            activity.showRecordPanel();
        }
    }
}
