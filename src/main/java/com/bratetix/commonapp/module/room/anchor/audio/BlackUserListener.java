/*
 * Forwards a blacklist tap to the voice push activity's user card.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

/**
 * A user in the blacklist opens his card.
 */
class BlackUserListener extends BlackUserRL.Listener {
    final AudioPushActivity activity;

    BlackUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        // No extra data and false are passed, as in this package's other card taps.
        activity.showUserCard(userid, null, false);
    }
}
