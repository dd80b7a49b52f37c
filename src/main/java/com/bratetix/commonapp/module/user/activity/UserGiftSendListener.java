/*
 * After the base class handles a gift send, opens the activity's share dialog with the gift id and
 * the count as text. The recipient is the callback's user id when it is present, and the viewed
 * profile's id otherwise.
 */
package com.bratetix.commonapp.module.user.activity;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

class UserGiftSendListener extends RoomGiftRL.GiftSendListener {
    final UserInfoActivity activity;

    UserGiftSendListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendGift(String userid, String roomid, String gift_id, int sendCount, int sendMoney, String gift_name, String gift_icon) {
        super.sendGift(userid, roomid, gift_id, sendCount, sendMoney, gift_name, gift_icon);

        String targetId = activity.userId;
        if (!StringUtil.isEmptyOrNull(userid)) {
            targetId = userid;
        }
        activity.showShareDialog(targetId, gift_id, String.valueOf(sendCount));
    }
}
