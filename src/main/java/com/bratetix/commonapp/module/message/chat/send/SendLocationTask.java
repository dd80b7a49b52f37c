/*
 * Resends a location row by copying its address, coordinates, local image path and stored url into
 * the sender, then calling sendLocationMessage.
 */
package com.bratetix.commonapp.module.message.chat.send;

import com.bratetix.smack.db.table.ChatTable;

/**
 * 重发位置；地图截图已上传过的不再上传
 */
class SendLocationTask extends ResendMessageTask {

    SendLocationTask(MessageSender sender) {
        super(sender);
    }

    @Override
    boolean send(ChatTable table) {
        sender.address = table.address;
        sender.lat = table.lat;
        sender.lng = table.lng;
        sender.picPath = table.file;
        sender.fileUrl = table.fileurl;
        return sender.sendLocationMessage();
    }
}
