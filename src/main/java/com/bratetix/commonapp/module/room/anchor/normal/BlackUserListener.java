/*
 * Forwards a blacklist tap to the camera push activity's anchor card.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

/**
 * A user in the blacklist opens his card.
 */
class BlackUserListener extends BlackUserRL.Listener {
    final FullScreenPushActivity activity;

    BlackUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        // No extra data is passed with the user id.
        activity.bindAnchorCard(userid, null);
    }
}
