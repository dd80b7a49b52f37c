package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog.OtoUserInfoBaseListener;

/**
 * Forwards follow and unfollow clicks from the user dialog to the activity's follow helper, always
 * acting on the activity's current user id.
 */
class OtoUserInfoListener extends OtoUserInfoBaseListener {

    final OtoUserInfoActivity activity;

    OtoUserInfoListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowClick() {
        activity.followHelper.followUser(activity, activity.userId);
    }

    @Override
    public void onUnfollowClick() {
        activity.followHelper.unfollow(activity, activity.userId);
    }
}
