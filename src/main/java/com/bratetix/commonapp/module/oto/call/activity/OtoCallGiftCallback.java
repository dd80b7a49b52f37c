/*
 * Passes gift events from the room gift panel to the one-to-one call activity. A regular gift send
 * fills in any missing target from the activity's roomInfo. It then sends the gift through the
 * room service, when that is active, and through the activity's connection helper, when one
 * exists. A HongBao click calls showFaHongBao, and a TuYa gift starts the activity's gift
 * animation.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class OtoCallGiftCallback extends RoomGiftRL.GiftSendListener {

    final OtoCallActivity activity;

    OtoCallGiftCallback(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        activity.showFaHongBao();
    }

    @Override
    public void sendGift(String targetid, String targetnickname, String giftid, int num, int combo, String giftImg, String giftname) {
        super.sendGift(targetid, targetnickname, giftid, num, combo, giftImg, giftname);
        // An empty or null target id or nickname falls back to roomInfo's userid and nickname, so
        // a gift with no chosen recipient goes to that user.
        String finalTargetId = targetid;
        if (StringUtil.isEmptyOrNull(targetid)) {
            finalTargetId = activity.roomInfo.userid;
        }
        String finalTargetName = targetnickname;
        if (StringUtil.isEmptyOrNull(targetnickname)) {
            finalTargetName = activity.roomInfo.nickname;
        }
        // The two channels are checked independently, so when both are available the same gift is
        // sent twice, once through each.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftBasic(giftid, num, combo, finalTargetId, finalTargetName, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(giftid, num, combo, finalTargetId, finalTargetName, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void sendTuYaGift(Gift gift, String targetid, String targetnickname, ArrayList<GiftReceUser> giftReceUsers) {
        super.sendTuYaGift(gift, targetid, targetnickname, giftReceUsers);
        activity.showGiftAnimation(gift, targetid, targetnickname, giftReceUsers); // 礼物动画
    }

}
