/*
 * Reacts to the PK result dialog by calling sendPkToZhubo with the room number and "5". The call
 * goes to RoomService when it is active and to roomConnectHelper when it is set. Continue targets
 * the opponent room, while end sends an empty target.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkDialog;

class PkResultListener2 extends PkDialog.PkDialogListener {
    final FullScreenPushActivity activity;

    PkResultListener2(FullScreenPushActivity activity){

        this.activity=activity;
    }

    @Override
    public void onContinueClick() {
        super.onContinueClick();
        // Continue needs the last PK's start record to find the opponent; without it nothing is
        // sent.
        if (activity.pkStartInfo == null) {
            return;
        }
        String tuid = "";
        // The opponent is whichever side is not this room. For example, when from equals
        // roomNumber the target is to; otherwise it is from.
        if (activity.roomNumber.equals(activity.pkStartInfo.from)) {
            tuid = activity.pkStartInfo.to;
        } else {
            tuid = activity.pkStartInfo.from;
        }
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendPkToZhubo(activity.roomNumber, tuid, String.valueOf(5L));
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendPkToZhubo(activity.roomNumber, tuid, String.valueOf(5L));
        }
    }

    @Override
    public void onEndClick() {
        super.onEndClick();
        if (RoomService.isServiceActive()) {
            // Ending sends an empty target id in place of the opponent.
            RoomService.getInstance().sendPkToZhubo(activity.roomNumber,"", String.valueOf(5L));
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendPkToZhubo(activity.roomNumber,"", String.valueOf(5L));
        }
    }
}
