/*
 * Passes the photo-source dialog's choices on to StartShowView: the camera option asks for camera
 * permission, and the gallery option opens the photo picker.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class StartShowDialogListener extends PhotoTypeDialog.PhotoTypeListener {
    final StartShowView host;

    StartShowDialogListener(StartShowView host) {
        this.host = host;
    }

    @Override
    public void onCamera() {
        host.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        host.choosePhoto();
    }
}
