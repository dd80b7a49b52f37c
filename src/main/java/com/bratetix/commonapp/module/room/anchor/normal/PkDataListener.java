/*
 * Handles the co-host apply list. Selecting an applicant opens their card. Accepting one, when the
 * activity is not busy, removes the applicant from the local list and then sends a lianmai agree
 * on every available channel; when busy nothing changes and the applicant stays listed.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.applylist.ApplyListDialog;

class PkDataListener extends ApplyListDialog.ApplyCallback {

    final FullScreenPushActivity activity;

    PkDataListener(FullScreenPushActivity activity) {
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
            activity.removeLianMaiApplyUser(anchor_userid, anchor_usernumber);
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendLianmaiAgree(anchor_userid, anchor_usernumber);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendLianmaiAgree(anchor_userid, anchor_usernumber);
            }
        }
    }
}
