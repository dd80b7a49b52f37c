/*
 * Handles taps in the online user list: a user tap opens that user's member card with a null
 * second argument, and the shouhu entry opens the shouhu activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

class FullScreenOnlineUserListener extends OnlineUserListener {
    final FullScreenPullActivity activity;

    FullScreenOnlineUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userNumber) {
        super.onUserClick(userNumber);
        activity.showMemberCard(userNumber, null);
    }

    @Override
    public void onShouHuClick() {
        super.onShouHuClick();
        activity.openShouHuActivity();
    }
}
