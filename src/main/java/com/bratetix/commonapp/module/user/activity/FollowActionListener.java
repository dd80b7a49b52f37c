/*
 * Handles the blacklist and report choices of the user-more dialog by passing the activity and the
 * viewed user's id to the activity's user manager.
 */
package com.bratetix.commonapp.module.user.activity;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;

class FollowActionListener extends UserMoreDialog.OtoUserInfoBaseListener {
    final UserInfoActivity activity;

    FollowActionListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlacklist() {
        activity.userManager.addToBlacklist(activity, activity.userId);
    }

    @Override
    public void onReport() {
        activity.userManager.reportUser(activity, activity.userId);
    }
}
