/*
 * Builds a type 2 line with only the notice text, shows it in the chat and saves it so that a
 * rebuilt chat can replay it.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.VerboseInfo;

import lib.util.DateUtil;

/**
 * Shows a notice from the room (type 2) as a line of the chat.
 */
class VerboseMsgTask implements Runnable {
    final RoomMsgRL msgView;
    final VerboseInfo info;

    VerboseMsgTask(RoomMsgRL msgView, VerboseInfo info) {
        this.msgView = msgView;
        this.info = info;
    }

    @Override
    public void run() {
        RoomMsgItem item = new RoomMsgItem();
        item.showtime = DateUtil.getCurrentMS();
        item.type = 2;
        // It uses the same empty prefix, empty name and 0 name color as a system line; only the
        // type differs.
        item.content = MsgText.build(msgView, "", "", info.getMsg(), 0, msgView.getResources().getColor(R.color.room_message_9));
        msgView.enqueueMsg(item);
        msgView.addTempMsg(item);
    }
}
