/*
 * Turns an AlertInfo into a chat item with the current time, no prefix or name, and the warning
 * text in the room_message_9 colour, then hands it to the chat view.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.AlertInfo;

import lib.util.DateUtil;

/**
 * Shows a warning from the room (type 1) as a line of the chat.
 */
class AlertMsgTask implements Runnable {
    final RoomMsgRL msgView;
    final AlertInfo info;

    AlertMsgTask(RoomMsgRL msgView, AlertInfo info) {
        this.msgView = msgView;
        this.info = info;
    }

    @Override
    public void run() {
        RoomMsgItem item = new RoomMsgItem();
        item.showtime = DateUtil.getCurrentMS();
        item.type = 1;
        // The empty prefix and name leave the whole line in the text colour; name colour 0 applies
        // only to the empty name range.
        item.content = MsgText.build(msgView, "", "", info.getMsg(), 0, msgView.getResources().getColor(R.color.room_message_9));
        msgView.enqueueMsg(item);
        msgView.addTempMsg(item);
    }
}
