/*
 * Forwards the user-more dialog's two attention callbacks to the activity's
 * userRelationController: onAddAttention calls addToBlacklist and onRemoveAttention calls
 * reportUser, each with the activity and its userId.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;

class UserAttentionListener extends UserMoreDialog.OtoUserInfoBaseListener {
    final MainUserInfoActivity activity;

    UserAttentionListener(MainUserInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAddAttention() {
        activity.userRelationController.addToBlacklist(activity, activity.userId);
    }

    @Override
    public void onRemoveAttention() {
        activity.userRelationController.reportUser(activity, activity.userId);
    }
}
