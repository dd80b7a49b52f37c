/*
 * Forwards the photo-type dialog's choices to the activity: onDcim calls choosePhoto, and onCamera
 * calls requestCameraPermission instead of opening a camera itself.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class UserInfoDialogListener extends PhotoTypeDialog.PhotoTypeListener {
    final MainUserInfoActivity activity;

    UserInfoDialogListener(MainUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDcim() {
        activity.choosePhoto();
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }
}
