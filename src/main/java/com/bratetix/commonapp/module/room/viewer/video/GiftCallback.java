/*
 * Receives gift panel actions for the video room. A basic gift goes out over the room connection
 * when one exists, and otherwise through the activity's own sendGift. The hongbao button calls
 * showFaHongBao, and a TuYa gift is handed to showPathGift.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class GiftCallback extends RoomGiftRL.GiftSendListener {
    private final VideoRoomActivity activity;

    GiftCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendGift(String sendUserId, String sendUserName, String giftid, int giftType, int giftCount, String giftTag, String receUser) {
        super.sendGift(sendUserId, sendUserName, giftid, giftType, giftCount, giftTag, receUser);
        // An empty sender id or name falls back to roomInfo's userid or nickname; for example, an
        // empty sendUserName becomes the room's nickname.
        if (StringUtil.isEmptyOrNull(sendUserId)) {
            sendUserId = this.activity.roomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(sendUserName)) {
            sendUserName = this.activity.roomInfo.nickname;
        }
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendGiftBasic(giftid, giftType, giftCount, sendUserId, sendUserName, this.activity.userCache.userid, this.activity.userCache.nickname, "", this.activity.roomInfo.showid, this.activity.roomNumber);
        } else {
            this.activity.sendGift(sendUserId, giftid, String.valueOf(giftType));
        }
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        this.activity.showFaHongBao();
    }

    @Override
    public void sendTuYaGift(Gift gift, String firstText, String secondText, ArrayList<GiftReceUser> giftReceUsers) {
        super.sendTuYaGift(gift, firstText, secondText, giftReceUsers);
        this.activity.showPathGift(gift, firstText, secondText, giftReceUsers);
    }
}
