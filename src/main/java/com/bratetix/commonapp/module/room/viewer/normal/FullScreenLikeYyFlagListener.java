/*
 * Forwards the likeyy dialog's ready and over actions as team PK messages. Each is sent through
 * the room service when it is active and through the connection helper when it is present, and
 * neither message takes arguments from the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;

class FullScreenLikeYyFlagListener extends LikeyyDialog.LikeyyListener {
    final FullScreenPullActivity activity;

    FullScreenLikeYyFlagListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        super.onReady();
        // Each channel is checked on its own, so with both available the message goes out on both.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendTeamPkReady();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkReady();
        }
    }

    @Override
    public void onOver() {
        super.onOver();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendTeamPkOver();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkOver();
        }
    }
}
