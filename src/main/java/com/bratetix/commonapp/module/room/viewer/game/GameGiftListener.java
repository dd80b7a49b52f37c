/*
 * Turns gift-panel actions into room commands for the game room. sendGift fills in a missing
 * recipient from roomInfo. It then sends one gift message through RoomService when that service is
 * active, and through roomConnectHelper when it exists. The two checks are independent, so both,
 * one or neither may send. The TuYa path only hands the gift to the activity's animation, and the
 * HongBao path opens a dialog.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * 礼物事件监听
 */
class GameGiftListener extends RoomGiftRL.GiftSendListener {

    final GameRoomActivity activity;

    GameGiftListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        activity.showFaHongBaoDialog();
    }

    @Override
    public void sendGift(String uID, String nickName, final String giftid, final int count, final int batter, String scope, String scopeid) {
        super.sendGift(uID, nickName, giftid, count, batter, scope, scopeid);
        String touid = uID;
        String tonickname = nickName;
        // An empty or null uID falls back to roomInfo.userid. The nickname is checked on its own,
        // so a given uID with an empty name still takes roomInfo.nickname.
        if (StringUtil.isEmptyOrNull(touid)) {
            touid = activity.roomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(tonickname)) {
            tonickname = activity.roomInfo.nickname;
        }
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftBasic(giftid, count, batter, touid, tonickname, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(giftid, count, batter, touid, tonickname, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void sendTuYaGift(Gift gift, String scope, String scopeid, ArrayList<GiftReceUser> gifUsers) {
        super.sendTuYaGift(gift, scope, scopeid, gifUsers);
        activity.showGiftAnimation(gift, scope, scopeid, gifUsers);
    }
}
