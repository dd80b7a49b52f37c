/*
 * Confirm handler for the permission tip dialog. After the base handler runs, it stores that the
 * tip shouldn't show again and then starts the storage permission request.
 */
package com.bratetix.commonapp.module.launcher.launch;

import com.bratetix.commonapp.widget.dialog.PermissionTipDialog;
import com.bratetix.commonapp.widget.dialog.SaveTipCache;

class PermissionTipCallback extends PermissionTipDialog.PermissionListener {
    final LauncherActivity activity;

    PermissionTipCallback(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        SaveTipCache.saveShowPermissionTip(activity.getApplication(), false);
        activity.requestStoragePermissions();
    }
}
