/*
 * Handles a red pack result by saving the string as the activity's last message and then sending a
 * grab request for this room with it, over the room service when active and the connection helper
 * when set.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackSendListener extends RedPackFramLayout.RedPackListener {
    @Override
    public void onResult(String string) {
        activity.lastMessage = string;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGrabHongbao(activity.roomNumber, string, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGrabHongbao(activity.roomNumber, string, true);
        }
    }

    final FullScreenPushActivity activity;

    RedPackSendListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
