/*
 * Handles the gift panel's actions for the full-screen viewer. Plain gifts are sent over the room
 * channels, with the room owner as the default recipient. The hongbao tap calls showFaHongBao.
 * Tuya gifts are handed to the activity to show, and this class makes no network send for them.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class FullScreenGiftListener extends RoomGiftRL.GiftSendListener {
    final FullScreenPullActivity activity;

    FullScreenGiftListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        activity.showFaHongBao();
    }

    @Override
    public void sendGift(String receUsernumber, String receNickName, String giftid, int giftCount, int giftNumType, String bagid, String expfoodid) {
        super.sendGift(receUsernumber, receNickName, giftid, giftCount, giftNumType, bagid, expfoodid);
        // A null or empty receiver means the room owner. For example, receUsernumber "" becomes
        // roomInfo.userid, and an empty nickname becomes roomInfo.nickname; the two fallbacks
        // apply independently.
        String rece = receUsernumber;
        if (StringUtil.isEmptyOrNull(receUsernumber)) {
            rece = activity.roomInfo.userid;
        }
        String receName = receNickName;
        if (StringUtil.isEmptyOrNull(receNickName)) {
            receName = activity.roomInfo.nickname;
        }
        // The sender is the cached current user, and the argument after the sender's nickname is
        // passed as an empty string.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftBasic(giftid, giftCount, giftNumType, rece, receName, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(giftid, giftCount, giftNumType, rece, receName, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void sendTuYaGift(Gift bean, String receUsernumber, String receNickName, ArrayList<GiftReceUser> userlist) {
        super.sendTuYaGift(bean, receUsernumber, receNickName, userlist);
        // Tuya gifts are passed on with the receiver values exactly as given, without the owner
        // fallback used by sendGift.
        activity.showGift(bean, receUsernumber, receNickName, userlist);
    }
}
