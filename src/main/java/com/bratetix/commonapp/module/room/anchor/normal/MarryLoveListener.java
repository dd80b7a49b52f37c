package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;

/**
 * Forwards MarryLove view actions over both the room service and the direct connection.
 */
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
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().confirmMarryLove();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.confirmMarryLove();
        }
    }

    @Override
    public void onRestartClick() {
        super.onRestartClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().restartMarryLove();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.restartMarryLove();
        }
    }

    @Override
    public void onCancelRestartClick() {
        super.onCancelRestartClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().cancelRestartMarryLove();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.cancelRestartMarryLove();
        }
    }

    @Override
    public void onResultConfirmClick() {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().exitMarryLove();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.exitMarryLove();
        }
    }

    @Override
    public void onResultExitRequest() {
        super.onResultExitRequest();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().requestMarryLoveExit();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.requestMarryLoveExit();
        }
    }

    @Override
    public void onAddLianMai(String userid, boolean addStringbr, boolean addOnetouser, int allPmLianMaiNodeNum) {
        super.onAddLianMai(userid, addStringbr, addOnetouser, allPmLianMaiNodeNum);
        activity. showLianMaiDialog(userid, addStringbr, addOnetouser, allPmLianMaiNodeNum);
    }

}
