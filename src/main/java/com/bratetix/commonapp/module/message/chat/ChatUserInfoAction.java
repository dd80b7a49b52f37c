/*
 * Confirms a report of the given user from ChatSettingActivity. After the parent onConfirm runs,
 * it creates the activity's shared UserManager on first use and asks it to report userId.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.dynamic.dialog.ReportDialog;
import com.bratetix.commonapp.module.user.UserManager;

class ChatUserInfoAction extends ReportDialog.DynamicActionListener {
    final ChatSettingActivity activity;
    final String userId;

    ChatUserInfoAction(ChatSettingActivity activity, String userId) {
        super();
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();

        if (activity.userManager == null) {
            activity.userManager = new UserManager(activity.getApplication());
        }
        activity.userManager.reportUser(activity, userId);
    }
}
