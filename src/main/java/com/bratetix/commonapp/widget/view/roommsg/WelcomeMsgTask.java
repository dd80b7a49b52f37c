/*
 * Turns a welcome event into an entry line (type 3) with the user's name and either the plain
 * entry text or a text naming the mount. The line is then shown and saved for replay.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.WelcomInfo;

import lib.util.DateUtil;

/**
 * Welcomes a user into the room (type 3), naming the mount the user rides in on; a user who
 * comes in hidden is not announced.
 */
class WelcomeMsgTask implements Runnable {
    final RoomMsgRL msgView;
    final WelcomInfo info;

    WelcomeMsgTask(RoomMsgRL msgView, WelcomInfo info) {
        this.msgView = msgView;
        this.info = info;
    }

    @Override
    public void run() {
        WelcomInfo.UserInfo user = info.getUserinfo();
        WelcomInfo.Car car = info.getCar();
        // Without a user there is no one to name, and a mount flagged to hide its rider suppresses
        // the line; with no mount, a present user is always announced.
        if (user == null || (car != null && car.isHideUser())) {
            return;
        }
        RoomMsgItem item = new RoomMsgItem();
        item.showtime = DateUtil.getCurrentMS();
        item.type = 3;
        item.userid = user.getUserid();
        item.canclick = true;
        // The line's background color as sent with the welcome, parsed by MsgText.
        item.bg_color = MsgText.parseColor(info.chat_bg_color);
        // No mount gives the plain entry text; with a mount, its gift name fills the
        // entry-by-mount text.
        String text = car == null ? msgView.getResources().getString(R.string.room_msg_enter)
                : msgView.getResources().getString(R.string.room_msg_enter_car, car.getGiftname());
        item.content = MsgText.build(msgView, msgView.buildPrefixHtml(item), user.getNickname(), text,
                msgView.getResources().getColor(R.color.room_message_1), msgView.getResources().getColor(R.color.room_message_9));
        msgView.enqueueMsg(item);
        msgView.addTempMsg(item);
    }
}
