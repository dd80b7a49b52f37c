/*
 * Answers the pay show prompt for the activity: cancel finishes it, and confirm sends the agree
 * message on each available channel.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;

/**
 * The pay show prompt: declining leaves the room, agreeing pays for the show.
 */
class PayModeTipListener extends PayModeDialog.Listener {
    final GameRoomActivity activity;

    PayModeTipListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Declining only finishes the activity; no message goes out.
        activity.finish();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // The service and the connect helper are checked separately, so with both present the
        // agreement is sent once on each.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendAgreePayShow();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendAgreePayShow();
        }
    }
}
