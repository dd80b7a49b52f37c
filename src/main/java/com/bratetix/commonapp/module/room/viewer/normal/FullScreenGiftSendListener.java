/*
 * Sends the viewer's lianmai application to the room owner when the apply dialog is confirmed. It
 * carries the cached user's number, id, avatar update time and nickname over each available
 * channel.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.applylist.dialog.ApplyUserDialog;
import com.bratetix.commonapp.module.room.controller.RoomService;

class FullScreenGiftSendListener extends ApplyUserDialog.ApplyUserListener {
    final FullScreenPullActivity activity;

    FullScreenGiftSendListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendUserLianmaiApply(activity.roomInfo.userid, activity.userCache.usernumber, activity.userCache.userid, activity.userCache.update_avatar_time, activity.userCache.nickname);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendUserLianmaiApply(activity.roomInfo.userid, activity.userCache.usernumber, activity.userCache.userid, activity.userCache.update_avatar_time, activity.userCache.nickname);
        }
        // The dialog is marked as applied after the send attempts, whether or not either channel
        // was available to carry the request.
        activity.roomDialog.setApplied(true);
    }
}
