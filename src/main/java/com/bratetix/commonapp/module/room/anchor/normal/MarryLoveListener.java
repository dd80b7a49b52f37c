/*
 * Sends marry-game commands from MarryLoveView clicks, each to RoomService when it is active and
 * to roomConnectHelper when it is set. Confirm starts the game and restart sends ready. Canceling
 * a restart and confirming the result both send over, while exiting from the result sends end.
 * onAddLianMai instead opens the activity's showLianMaiDialog with the values unchanged.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;

class MarryLoveListener extends MarryLoveView.MarryLoveViewListener {
    final FullScreenPushActivity activity;

    MarryLoveListener(
            FullScreenPushActivity activity
    ){

        this.activity=activity;
    }

    @Override
    public void onConfirmClick() {
        super.onConfirmClick();
        // The two checks are independent, so when both channels exist the command goes out once on
        // each.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendStartMarry();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendStartMarry();
        }
    }

    @Override
    public void onRestartClick() {
        super.onRestartClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryReady();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryReady();
        }
    }

    @Override
    public void onCancelRestartClick() {
        super.onCancelRestartClick();
        if (RoomService.isServiceActive()) {
            // Cancel maps to the same over message as result confirm, not to end.
            RoomService.getInstance().sendMarryOver();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryOver();
        }
    }

    @Override
    public void onResultConfirmClick() {
        // Unlike the other handlers, this one does not call the base method before sending.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryOver();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryOver();
        }
    }

    @Override
    public void onResultExitRequest() {
        super.onResultExitRequest();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryEnd();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryEnd();
        }
    }

    @Override
    public void onAddLianMai(String userid, boolean addStringbr, boolean addOnetouser, int allPmLianMaiNodeNum) {
        super.onAddLianMai(userid, addStringbr, addOnetouser, allPmLianMaiNodeNum);
        activity. showLianMaiDialog(userid, addStringbr, addOnetouser, allPmLianMaiNodeNum);
    }

}
