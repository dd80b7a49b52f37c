/*
 * Turns a gift chosen on the audio pull screen's gift panel into a SendGiftInfo and sends it. The
 * info goes through the room service and through the screen's room connection, each one only if it
 * exists. A press on onHongBaoClick is forwarded to showFaHongBao.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.live.entity.SendGiftInfo;

import lib.util.StringUtil;

class GiftListener extends RoomGiftRL.GiftSendListener {
    final AudioPullActivity activity;

    GiftListener(AudioPullActivity pullActivity) {
        activity = pullActivity;
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        activity.showFaHongBao();
    }

    @Override
    public void sendGift(String toid, String toname, String giftId, int count, int attach, String dian, String skkId) {
        super.sendGift(toid, toname, giftId, count, attach, dian, skkId);
        // An empty recipient id or name falls back to the userid and nickname from the screen's
        // roomInfo.
        if (StringUtil.isEmptyOrNull(toid)) {
            toid = activity.roomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(toname)) {
            toname = activity.roomInfo.nickname;
        }

        String position = null;
        // The recipient's seat position is looked up only in the plain layout. Otherwise the
        // position stays null.
        if(activity.isPlainLayout()){
            position = activity.audioUserControl.getSeatPosition(toid);
        }
        SendGiftInfo info = new SendGiftInfo();
        info.giftId = giftId;
        info.count = count;
        info.attach = attach;
        info.toId = toid;
        info.toName = toname;
        info.fromId = activity.userCache.userid;
        info.fromname = activity.userCache.nickname;
        info.giftWord = "";
        info.showid = activity.roomInfo.showid;
        info.roomnumber = activity.roomNumber;
        info.roadpath = null;
        info.position = position;
        // The same info can go out on both channels. Each channel is skipped when absent, and with
        // neither present nothing is sent.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendGiftInfo(info);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftInfo(info);
        }

    }
}
