package com.bratetix.commonapp.module.editinfo;

import io.reactivex.functions.Consumer;

/**
 * Opens the record view once the microphone permission is granted; a refusal does nothing.
 */
class RecordPermissionConsumer implements Consumer<Boolean> {
    final EditInfoActivity activity;

    RecordPermissionConsumer(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        // Only true opens the record view.
        if (granted) {
            activity.showRecordView();
        }
    }
}
