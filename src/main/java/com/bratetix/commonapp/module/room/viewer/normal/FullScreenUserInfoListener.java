/*
 * Sends the viewer's lianmai application to the room owner when the apply dialog is confirmed,
 * over each available channel. It carries the same fields as FullScreenGiftSendListener but leaves
 * the dialog's applied state untouched.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.applylist.dialog.ApplyUserDialog;
import com.bratetix.commonapp.module.room.controller.RoomService;

class FullScreenUserInfoListener extends ApplyUserDialog.ApplyUserListener {
    final FullScreenPullActivity activity;

    FullScreenUserInfoListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // The receiver is roomInfo.userid, followed by the cached user's number, id, avatar update
        // time and nickname.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendUserLianmaiApply(activity.roomInfo.userid, activity.userCache.usernumber, activity.userCache.userid, activity.userCache.update_avatar_time, activity.userCache.nickname);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendUserLianmaiApply(activity.roomInfo.userid, activity.userCache.usernumber, activity.userCache.userid, activity.userCache.update_avatar_time, activity.userCache.nickname);
        }
    }
}
