package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog.OtoUserInfoBaseListener;

/**
 * Forwards the user dialog's blacklist and report clicks to the activity's user helper, always
 * acting on the activity's current user id.
 */
class OtoUserInfoListener extends OtoUserInfoBaseListener {

    final OtoUserInfoActivity activity;

    OtoUserInfoListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowClick() {
        activity.followHelper.addToBlacklist(activity, activity.userId);
    }

    @Override
    public void onUnfollowClick() {
        activity.followHelper.reportUser(activity, activity.userId);
    }
}
