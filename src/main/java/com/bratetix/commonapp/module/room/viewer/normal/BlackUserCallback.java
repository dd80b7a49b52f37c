/*
 * Opens the member card of a user tapped in the blacklist view, passing null as the second
 * argument.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

/**
 * A user in the blacklist opens his card.
 */
class BlackUserCallback extends BlackUserRL.Listener {
    final FullScreenPullActivity activity;

    BlackUserCallback(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        // Only the tapped user's id is used.
        activity.showMemberCard(userid, null);
    }
}
