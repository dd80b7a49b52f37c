/*
 * Routes the photo-source dialog's two choices for the live cover: camera goes through a
 * permission request first, while gallery opens the picker directly.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class CoverChoiceListener extends PhotoTypeDialog.PhotoTypeListener {
    final EditLiveCoverActivity activity;

    CoverChoiceListener(EditLiveCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.choosePhoto();
    }
}
