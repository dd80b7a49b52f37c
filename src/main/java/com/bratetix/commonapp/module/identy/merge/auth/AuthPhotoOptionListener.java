/*
 * Forwards the two PhotoTypeDialog choices to ProfileAuthEditActivity: the camera option asks for
 * camera permission first, and the gallery option calls choosePhoto directly.
 */
package com.bratetix.commonapp.module.identy.merge.auth;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class AuthPhotoOptionListener extends PhotoTypeDialog.PhotoTypeListener {
    final ProfileAuthEditActivity activity;

    AuthPhotoOptionListener(ProfileAuthEditActivity activity) {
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
