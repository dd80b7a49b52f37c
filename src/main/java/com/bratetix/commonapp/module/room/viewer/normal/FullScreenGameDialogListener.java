/*
 * Confirming the reward tip dialog sends the chosen gift id to the room owner, through the room
 * service when it is active and through the connection helper when it is present.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.RewardTipDialog;

class FullScreenGameDialogListener extends RewardTipDialog.OnConfirmListener {
    final FullScreenPullActivity activity;

    FullScreenGameDialogListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String gid) {
        // Fixed arguments: count 1, number type 1, receiver roomInfo.userid with an empty name,
        // sender taken from userCache, and null as the last argument.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftWithPath(gid, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, null);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftWithPath(gid, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, null);
        }
    }
}
