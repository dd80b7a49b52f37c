/*
 * Passes the cover dialog's two choices on to StartShowActivity: the camera option first asks for
 * camera permission, and the gallery option opens the photo picker directly.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class CoverDialogListener extends PhotoTypeDialog.PhotoTypeListener {
    final StartShowActivity activity;

    CoverDialogListener(StartShowActivity activity1) {
        activity = activity1;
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
