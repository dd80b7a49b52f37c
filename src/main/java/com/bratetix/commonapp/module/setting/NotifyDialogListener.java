/*
 * Confirm handler for the notification permission dialog: it opens the system's notification
 * settings for this app.
 */
package com.bratetix.commonapp.module.setting;

import android.content.Intent;
import android.provider.Settings;

import com.bratetix.commonapp.module.setting.dialog.NotifyPermissionDialog;

/**
 * Opens the app's notification settings page.
 */
class NotifyDialogListener implements NotifyPermissionDialog.NotifyListener {
    final SettingActivity activity;

    NotifyDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package name selects which app's notification page the settings screen shows.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
