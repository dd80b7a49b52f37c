/*
 * Handles the PK friend list. Selecting a friend opens their anchor card, and a PK press opens the
 * PK dialog for that anchor unless the activity is busy.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.pkfriend.PkFriendDialog;

class PkMatchListener extends PkFriendDialog.FriendCallback {

    final FullScreenPushActivity activity;

    PkMatchListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String anchor_userid, String anchor_usernumber) {
        super.onSelect(anchor_userid, anchor_usernumber);
        activity.bindAnchorCard(anchor_userid, anchor_usernumber);
    }

    @Override
    public void onPk(String anchor_userid, String anchor_usernumber) {
        super.onPk(anchor_userid, anchor_usernumber);
        if (!activity.isBusy()) {
            activity.showPkDialog(anchor_userid, anchor_usernumber);
        }
    }
}
