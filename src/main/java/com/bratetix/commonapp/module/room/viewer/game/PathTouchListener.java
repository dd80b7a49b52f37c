/*
 * When the path drawing view reports a drawn gift, this listener sends it on to the room service
 * and to the connect helper, each only if that channel is available, along with the sender's id
 * and nickname, the show id and the room number.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import java.util.ArrayList;

/**
 * Sends a gift drawn along a path.
 */
class PathTouchListener extends PathImageTouchView.PathSendListener {
    /**
     * The owning activity. Its user cache, room info, room number and connect helper are read when
     * a gift is sent, not stored here.
     */
    final GameRoomActivity activity;

    PathTouchListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String toUserid, String tousername, String giftid, int size, int count, ArrayList<ArrayList<Float>> points) {
        super.onSend(toUserid, tousername, giftid, size, count, points);
        if (RoomService.isServiceActive()) {
            // When the service is active and the helper is set, both receive the same gift; when
            // neither is available, nothing is sent. The empty string fills the argument after the
            // sender's nickname.
            RoomService.getInstance().sendGiftWithPath(giftid, count, size, toUserid, tousername, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, points);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftWithPath(giftid, count, size, toUserid, tousername, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, points);
        }
    }
}
