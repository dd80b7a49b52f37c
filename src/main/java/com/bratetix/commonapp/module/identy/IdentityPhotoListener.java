/*
 * Reacts to the photo-source choice for the activity's pending slot. The camera path records slot
 * 1 or 2 as the pending action and asks for camera permission. The gallery path opens the picker
 * with request code 12 or 13.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

import lib.util.SysUtil;

class IdentityPhotoListener extends PhotoTypeDialog.PhotoTypeListener {

    private final IdentityActivity activity;

    IdentityPhotoListener(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCamera() {
        // Any other slot leaves pendingAction unchanged but still requests permission;
        // PermissionObserver later dispatches that action.
        if (activity.pendingPhotoSlot == 1) {
            activity.pendingAction = 1;
        } else if (activity.pendingPhotoSlot == 2) {
            activity.pendingAction = 2;
        }
        activity.requestCameraPermission();
    }

    @Override
    public void onDcim() {
        if (activity.pendingPhotoSlot == 1) {
            SysUtil.choosePhoto(activity, 12);
        } else if (activity.pendingPhotoSlot == 2) {
            SysUtil.choosePhoto(activity, 13);
        }
    }
}
