/*
 * Extends gift sending so that, after the base sendGift runs, the activity's openRoom is called
 * with the room, the recipient and the gift id converted to a String.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

class UserInfoGiftListener extends RoomGiftRL.GiftSendListener {
    final MainUserInfoActivity activity;

    UserInfoGiftListener(MainUserInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void sendGift(String currentRoom, String roomNumber, String touserid, int giftId, int giftNumber, String giftName, String effect) {
        super.sendGift(currentRoom, roomNumber, touserid, giftId, giftNumber, giftName, effect);
        // An empty or null room falls back to the activity's userId. For example, room "" with
        // userId "1001" and giftId 7 calls openRoom("1001", touserid, "7").
        if (StringUtil.isEmptyOrNull(currentRoom)) {
            currentRoom = activity.userId;
        }
        activity.openRoom(currentRoom, touserid, String.valueOf(giftId));
    }

}
