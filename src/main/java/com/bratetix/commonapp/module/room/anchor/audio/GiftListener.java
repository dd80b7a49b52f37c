/*
 * Builds a SendGiftInfo from the gift panel's choice and sends it over each room channel that is
 * available. It also routes the panel's red-packet button to the activity.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.live.entity.SendGiftInfo;

import lib.util.StringUtil;

class GiftListener extends RoomGiftRL.GiftSendListener {
    final AudioPushActivity activity;

    GiftListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        activity.showFaHongBao();
    }

    @Override
    public void sendGift(String toid, String toname, String giftid, int count, int attach, String road, String word) {
        super.sendGift(toid, toname, giftid, count, attach, road, word);
        String tid = toid;
        String tname = toname;
        // An empty target id or name falls back to the room owner's id or nickname from roomInfo.
        if (StringUtil.isEmptyOrNull(toid)) {
            tid = activity.roomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(toname)) {
            tname = activity.roomInfo.nickname;
        }
        String uid = null;
        // A seat position is attached only when useUserControl() is true; otherwise position stays
        // null.
        if (activity.useUserControl()) {
            uid = activity.audioUserControl.getSeatPosition(tid);
        }

        SendGiftInfo giftInfo = new SendGiftInfo();
        giftInfo.giftId = giftid;
        giftInfo.count = count;
        giftInfo.attach = attach;
        giftInfo.toId = tid;
        giftInfo.toName = tname;
        giftInfo.fromId = activity.userCache.userid;
        giftInfo.fromname = activity.userCache.nickname;
        giftInfo.giftWord = "";
        giftInfo.showid = activity.roomInfo.showid;
        giftInfo.roomnumber = activity.roomNumber;
        giftInfo.roadpath = null;
        giftInfo.position = uid;
        // RoomService and roomConnectHelper each get the gift when available, so both may send it,
        // or neither.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendGiftInfo(giftInfo);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftInfo(giftInfo);
        }
    }
}
