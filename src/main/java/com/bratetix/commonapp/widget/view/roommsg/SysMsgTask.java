/*
 * Builds a type 9 line that holds only the message text in the system color, then shows it and
 * saves it for replay.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.SYSInfo;

import lib.util.DateUtil;

/**
 * Shows a system message (type 9) as a line of the chat.
 */
class SysMsgTask implements Runnable {
    final RoomMsgRL msgView;
    final SYSInfo info;

    SysMsgTask(RoomMsgRL msgView, SYSInfo info) {
        this.msgView = msgView;
        this.info = info;
    }

    @Override
    public void run() {
        RoomMsgItem item = new RoomMsgItem();
        item.showtime = DateUtil.getCurrentMS();
        item.type = 9;
        // An empty prefix and name, with 0 for the unused name color, leave just the message.
        item.content = MsgText.build(msgView, "", "", info.getMsg(), 0, msgView.getResources().getColor(R.color.room_message_9));
        msgView.enqueueMsg(item);
        msgView.addTempMsg(item);
    }
}
