/*
 * Sends the id of the wan item a viewer applies for to the room service and to the connect helper,
 * each only if available.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

/**
 * A viewer asks the anchor for an item of the wan list.
 */
class WanListListener extends WanListView.Listener {
    final GameRoomActivity activity;

    WanListListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply(WanItem item) {
        super.onApply(item);
        if (RoomService.isServiceActive()) {
            // Only item.id is sent. item must not be null, since its id is read inside each
            // channel's branch.
            RoomService.getInstance().sendWanFromUser(item.id);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendWanFromUser(item.id);
        }
    }
}
