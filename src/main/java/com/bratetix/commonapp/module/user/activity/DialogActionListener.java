/*
 * Forwards the photo-type dialog's two choices to the user info activity: the camera choice calls
 * takePhoto and the gallery choice calls choosePhoto.
 */
package com.bratetix.commonapp.module.user.activity;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class DialogActionListener extends PhotoTypeDialog.PhotoTypeListener {

    final UserInfoActivity activity;

    DialogActionListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.takePhoto();
    }

    @Override
    public void onDcim() {
        activity.choosePhoto();
    }
}
