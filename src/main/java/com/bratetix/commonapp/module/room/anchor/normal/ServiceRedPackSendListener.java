/*
 * Handles the service red pack result the same way as the plain red pack one: the string is stored
 * as the activity's last message first, then a grab request for this room is sent over each
 * connection that is up.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackSendListener extends ServiceRedPackFramLayout.ServiceRedPackListener {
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

    ServiceRedPackSendListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
