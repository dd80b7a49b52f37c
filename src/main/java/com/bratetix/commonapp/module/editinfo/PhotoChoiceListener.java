/*
 * Routes the photo-source dialog's choices for the edit-info screen: camera asks for permission
 * first, while gallery opens the photo picker on the activity.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class PhotoChoiceListener extends PhotoTypeDialog.PhotoTypeListener {
    final EditInfoActivity activity;

    PhotoChoiceListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        activity.openPhotoPicker();
    }
}
