package com.bratetix.commonapp.module.dynamic.video;

import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

/**
 * A gift from the panel goes to the author of the post by a request; a doodle gift first opens
 * the drawing view.
 */
class GiftListener extends RoomGiftRL.GiftSendListener {
    final DynamicVideoFragment fragment;

    GiftListener(DynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendGift(String touserid, String tonickname, String giftid, int giftcount, int total, String giftname, String pic) {
        // Only the receiver, gift id and count are passed on; the count goes as text, 3 becomes
        // "3". The nickname, total, name and picture are dropped.
        fragment.showRoomShareDialog(touserid, giftid, String.valueOf(giftcount));
    }

    @Override
    public void sendTuYaGift(Gift gift, String toId, String toName, ArrayList<GiftReceUser> receivers) {
        fragment.showGiftAnimation(gift, toId, toName, receivers);
    }
}
