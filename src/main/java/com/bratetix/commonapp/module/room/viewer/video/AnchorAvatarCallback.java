/*
 * Routes the two anchor avatar taps to the video room activity: a follow tap calls its follow
 * action, and an avatar tap opens the routed user info page.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Intent;

import com.bratetix.commonapp.router.PageRouter;

class AnchorAvatarCallback extends VideoAnchorAvatar.AvatarListener {
    private final VideoRoomActivity activity;

    AnchorAvatarCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollowClick() {
        this.activity.followAuthor();
    }

    @Override
    public void onAvatarClick() {
        super.onAvatarClick();
        Intent intent = new Intent();
        // The user id comes from the activity's current roomInfo, so roomInfo must be set before
        // any avatar tap arrives.
        intent.putExtra("USERID", this.activity.roomInfo.userid);
        PageRouter.getActivity("USERINFOACTIVITY").startActivity(this.activity, intent);
    }
}
