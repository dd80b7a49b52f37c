/*
 * Handles the entries of the PK rank dialog. The list entries open the friend, apply and
 * all-anchors dialogs, and both the random and the quick buttons open the PK dialog with "-/-" as
 * both ids unless the activity is busy.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.pkfriend.RankDialog;

class RoomControlListener extends RankDialog.EntryListener {
    final FullScreenPushActivity activity;

    RoomControlListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendListClick() {
        super.onFriendListClick();
        activity.showPkFriendDialog();
    }

    @Override
    public void onApplyListClick() {
        super.onApplyListClick();
        activity.showApplyListDialog();
    }

    @Override
    public void onAllListClick() {
        super.onAllListClick();
        activity.showPkAllDialog();
    }

    @Override
    public void onRandomPkClick() {
        super.onRandomPkClick();
        if (!activity.isBusy()) {
            // "-/-" in both id slots means no specific opponent has been chosen.
            activity.showPkDialog("-/-", "-/-");
        }
    }

    @Override
    public void onPkTypeClick() {
        super.onPkTypeClick();
        // This opens the type dialog without a busy check; PkResultListener's handlers check
        // isBusy before sending.
        activity.showPkDialog2();
    }

    @Override
    public void onQuickPkClick() {
        super.onQuickPkClick();
        if (!activity.isBusy()) {
            activity.showPkDialog("-/-", "-/-");
        }
    }
}
