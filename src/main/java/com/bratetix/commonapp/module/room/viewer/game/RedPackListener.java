/*
 * When a red pack of this room is tapped, this listener records its id on the activity and asks
 * each available channel to grab it for the current room number.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

/**
 * Grabs the tapped red pack of this room.
 */
class RedPackListener extends RedPackFramLayout.RedPackListener {
    final GameRoomActivity activity;

    RedPackListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String id) {
        super.onResult(id);
        // The id is stored before either send, and even when no channel is available. A later tap
        // overwrites the id of any earlier one.
        activity.pendingSid = id;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGrabHongbao(activity.roomNumber, id, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGrabHongbao(activity.roomNumber, id, true);
        }
    }
}
