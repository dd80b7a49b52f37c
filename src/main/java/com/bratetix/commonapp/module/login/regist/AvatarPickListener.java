/*
 * Sends the photo-type dialog's two choices back to RegistEditInfoActivity: the camera option asks
 * for camera permission first, and the gallery option opens the picker directly.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

/**
 * 选择头像监听事件
 */
class AvatarPickListener extends PhotoTypeDialog.PhotoTypeListener {

    private final RegistEditInfoActivity activity;

    AvatarPickListener(RegistEditInfoActivity activity) {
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
