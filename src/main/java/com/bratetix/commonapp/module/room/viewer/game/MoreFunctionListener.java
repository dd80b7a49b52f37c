package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog.FunctionListener;

public class MoreFunctionListener extends FunctionListener {

    public MoreFunctionListener(GameRoomActivity p0) {
    }
}
