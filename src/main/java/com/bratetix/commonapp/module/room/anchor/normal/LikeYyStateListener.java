/*
 * Relays team PK ready and over signals from the dialog to the room's connections after the base
 * handling. Each signal goes to the room service when it is active and to the connection helper
 * when it is set, so it may go out twice, once, or not at all.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;

class LikeYyStateListener extends LikeyyDialog.LikeyyListener {
    @Override
    public void onReady() {
        super.onReady();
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

    final FullScreenPushActivity activity;

    LikeYyStateListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
