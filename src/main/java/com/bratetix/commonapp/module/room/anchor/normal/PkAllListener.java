/*
 * Handles the all-anchors PK list. Choosing an entry opens that anchor's card, and a PK request
 * opens the PK dialog for the pair of ids unless the activity is busy, in which case it is
 * ignored.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllDialog;

class PkAllListener extends PkAllDialog.PkActionListener {

    final FullScreenPushActivity activity;

    PkAllListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserChosen(String anchorUserId, String anchorNumberId) {
        super.onUserChosen(anchorUserId, anchorNumberId);
        activity.bindAnchorCard(anchorUserId, anchorNumberId);
    }

    @Override
    public void onPkRequested(String userId, String userNumberId) {
        super.onPkRequested(userId, userNumberId);
        if (!activity.isBusy()) {
            activity.showPkDialog(userId, userNumberId);
        }
    }
}
