/*
 * Sends a gift drawn along a finger path. The path points, the targets and the sender's id and
 * nickname from userCache go to RoomService when active and to roomConnectHelper when present,
 * together with the show id and room number. When the drawing view is dismissed, the path view is
 * hidden through the activity.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class PathTouchListener extends PathImageTouchView.PathSendListener {

    final FullScreenPushActivity activity;

    PathTouchListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String userids, String nicknames, String giftid, int typeid, int sourcetype, ArrayList<ArrayList<Float>> pathArr) {
        super.onSend(userids, nicknames, giftid, typeid, sourcetype, pathArr);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftWithPath(giftid, typeid, sourcetype, userids, nicknames, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, pathArr);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftWithPath(giftid, typeid, sourcetype, userids, nicknames, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, pathArr);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.hidePathView();
    }
}
