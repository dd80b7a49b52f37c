/*
 * Handles gift panel events. onHongBaoClick opens showFaHongBao, and plain gifts are sent over
 * RoomService when it is active and over roomConnectHelper when it is set. TuYa gifts go only to
 * the activity's showGiftAnim.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class RoomGiftListener extends RoomGiftRL.GiftSendListener {
    final FullScreenPushActivity activity;

    RoomGiftListener(
            FullScreenPushActivity activity
    ){

        this.activity=activity;
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        activity.showFaHongBao();
    }

    @Override
    public void sendGift(String touid, String tonickname, String gid, int count, int state, String tab, String fromname) {
        super.sendGift(touid, tonickname, gid, count, state, tab, fromname);
        // A null or empty recipient defaults to roomInfo.userid, and a null or empty nickname to
        // roomInfo.nickname; for example, a gift with no target goes to the room's own user.
        if (StringUtil.isEmptyOrNull(touid)) {
            touid = activity.roomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(tonickname)) {
            tonickname = activity.roomInfo.nickname;
        }
        if (RoomService.isServiceActive()) {
            // The sender is the cached current user, and the eighth argument is an empty string,
            // followed by the room's showid and number; the tab and fromname parameters are not
            // passed on.
            RoomService.getInstance().sendGiftBasic(gid, count, state, touid, tonickname, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(gid, count, state, touid, tonickname, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void sendTuYaGift(Gift gift, String touid, String tonickname, ArrayList<GiftReceUser> sendtousers) {
        super.sendTuYaGift(gift, touid, tonickname, sendtousers);
        activity. showGiftAnim(gift, touid, tonickname, sendtousers);
    }
}
