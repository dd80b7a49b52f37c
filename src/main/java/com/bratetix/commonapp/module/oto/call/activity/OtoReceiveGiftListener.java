/*
 * Gift panel callbacks for OtoReceiveActivity. Basic gifts are sent through RoomService when
 * active and through roomConnectHelper when set, with the sender taken from userCache and the show
 * and room from the activity. The red-pack click and doodle gifts are handled by activity views
 * only, after the base handler runs.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class OtoReceiveGiftListener extends RoomGiftRL.GiftSendListener {

    final OtoReceiveActivity activity;

    OtoReceiveGiftListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendGift(String gifttype, String connid, String giftid, int drawids, int giftnums, String extroid, String toid) {
        super.sendGift(gifttype, connid, giftid, drawids, giftnums, extroid, toid);

        // The gifttype argument fills the extroid slot and connid fills the toid slot; an empty or
        // null value falls back to the room's userid or nickname. For example, an empty gifttype
        // sends roomInfo.userid.
        String _extroid = gifttype;
        if (StringUtil.isEmptyOrNull(gifttype)) {
            _extroid = activity.roomInfo.userid;
        }
        String _toid = connid;
        if (StringUtil.isEmptyOrNull(connid)) {
            _toid = activity.roomInfo.nickname;
        }
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftBasic(giftid, drawids, giftnums, _extroid, _toid, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(giftid, drawids, giftnums, _extroid, _toid, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        activity.showRedPackView();
    }

    @Override
    public void sendTuYaGift(Gift gift, String drawids, String giftnums, ArrayList<GiftReceUser> markMgks) {
        // A doodle gift is only drawn locally through showGiftPath; nothing is sent from this
        // method.
        super.sendTuYaGift(gift, drawids, giftnums, markMgks);
        activity.showGiftPath(gift, drawids, giftnums, markMgks);
    }
}
