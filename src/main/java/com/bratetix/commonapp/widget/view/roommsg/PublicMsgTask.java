/*
 * Builds a RoomMsgItem from a PublicMsg when run. It copies the sender's id, levels, image, admin
 * flag and background colour, picks the row type, and forms the line with the room_msg_say text
 * after the sender's name. The type given to the constructor, 0 by default, is used unless the
 * message has an svga asset path.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.PublicMsg;

import lib.util.DateUtil;
import lib.util.StringUtil;

/**
 * Puts a user's chat message into the room chat (type 0), or an animated emoji (type 10) when it
 * carries one.
 */
class PublicMsgTask implements Runnable {
    final RoomMsgRL msgView;
    final PublicMsg info;
    final int type;

    PublicMsgTask(RoomMsgRL msgView, PublicMsg info) {
        this(msgView, info, 0);
    }

    PublicMsgTask(RoomMsgRL msgView, PublicMsg info, int type) {
        this.msgView = msgView;
        this.info = info;
        this.type = type;
    }

    @Override
    public void run() {
        RoomMsgItem item = new RoomMsgItem();
        item.showtime = DateUtil.getCurrentMS();
        // Any svga asset path makes the row type 10; for example, type 7 with a path set still
        // becomes 10.
        item.type = StringUtil.isEmptyOrNull(info.svga_assets_path) ? type : 10;
        item.userid = info.getFromid();
        item.level = info.getFromlevel();
        item.levelanchor = info.getFromlevelanchor();
        item.costumImg = info.getImg();
        // The image height value is parsed only when there is an image, and a missing or bad value
        // gives 0.
        item.costumImgh = StringUtil.isEmptyOrNull(info.getImg()) ? 0 : MsgText.parseRatio(info.getImgh());
        item.isadmin = info.isadmin;
        item.canclick = true;
        item.bg_color = MsgText.parseColor(info.chat_bg_color);
        item.svga_assets_path = info.svga_assets_path;
        item.svga_assets_png = info.svga_assets_png;
        // An animated emoji line carries only the prefix and the name; its text is left empty.
        String text = item.type == 10 ? "" : msgView.getResources().getString(R.string.room_msg_say, info.getContent());
        item.content = MsgText.build(msgView, msgView.buildPrefixHtml(item), info.getFromname(), text,
                msgView.getResources().getColor(R.color.room_message_1), msgView.getResources().getColor(R.color.room_message_2));
        msgView.enqueueMsg(item);
        msgView.addTempMsg(item);
    }
}
