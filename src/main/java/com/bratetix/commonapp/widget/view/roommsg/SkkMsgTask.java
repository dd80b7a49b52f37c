/*
 * Builds an entry line (type 3) from the entering user's info, shows it in the chat and also saves
 * it so it can be replayed.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.SKKInfo;

import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * Tells the room chat that a user came in (type 3); the same user coming in again soon after is
 * not repeated.
 */
class SkkMsgTask implements Runnable {
    final RoomMsgRL msgView;
    final SKKInfo info;

    SkkMsgTask(RoomMsgRL msgView, SKKInfo info) {
        this.msgView = msgView;
        this.info = info;
    }

    @Override
    public void run() {
        RoomMsgItem item = new RoomMsgItem();
        item.showtime = DateUtil.getCurrentMS();
        item.type = 3;
        item.userid = info.getUserid();
        item.level = info.getLevel();
        item.costumImg = info.getImg();
        // With no custom icon the ratio is 0; otherwise the ratio text from the info is parsed.
        item.costumImgh = StringUtil.isEmptyOrNull(info.getImg()) ? 0 : MsgText.parseRatio(info.getImgh());
        item.canclick = true;
        item.content = MsgText.build(msgView, msgView.buildPrefixHtml(item), info.getName(), msgView.getResources().getString(R.string.room_msg_enter),
                msgView.getResources().getColor(R.color.room_message_1), msgView.getResources().getColor(R.color.room_message_9));
        // It is shown first, then kept with the saved lines so that a rebuilt chat can replay it.
        msgView.enqueueMsg(item);
        msgView.addTempMsg(item);
    }
}
