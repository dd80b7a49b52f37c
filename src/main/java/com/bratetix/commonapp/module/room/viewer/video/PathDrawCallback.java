/*
 * Sends a drawn path gift from the path touch view. When a room connection exists, the list of
 * path coordinate lists travels with the gift.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class PathDrawCallback extends PathImageTouchView.PathSendListener {
    private final VideoRoomActivity activity;

    PathDrawCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String sendUserId, String sendUserName, String giftid, int giftType, int giftCount, ArrayList<ArrayList<Float>> allPath) {
        super.onSend(sendUserId, sendUserName, giftid, giftType, giftCount, allPath);
        // Without a connection the path is not sent: the fallback sendGift carries only the sender
        // id, the gift id and the gift type as a string.
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendGiftWithPath(giftid, giftType, giftCount, sendUserId, sendUserName, this.activity.userCache.userid, this.activity.userCache.nickname, "", this.activity.roomInfo.showid, this.activity.roomNumber, allPath);
        } else {
            this.activity.sendGift(sendUserId, giftid, String.valueOf(giftType));
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }
}
