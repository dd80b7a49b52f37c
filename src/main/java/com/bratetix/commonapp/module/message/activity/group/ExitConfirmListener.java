/*
 * Turns the dialog's confirm into a call to GroupSettingActivity.closeOrExitGroup; that method
 * decides whether the group is left or disbanded.
 */
package com.bratetix.commonapp.module.message.activity.group;

import com.bratetix.commonapp.module.message.chat.ChatConfirmDialog;

/**
 * 确认后退出或解散群
 */
class ExitConfirmListener extends ChatConfirmDialog.ConfirmListener {
    final GroupSettingActivity activity;

    ExitConfirmListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.closeOrExitGroup();
    }
}
