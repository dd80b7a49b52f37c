/*
 * Resends a media row by restoring its type, local file, duration, stored url, review count and
 * picture id on the sender before calling sendFileMessage.
 */
package com.bratetix.commonapp.module.message.chat.send;

import com.bratetix.smack.db.table.ChatTable;

/**
 * 重发图片、语音或视频；已上传过的不再上传
 */
class SendMediaTask extends ResendMessageTask {

    SendMediaTask(MessageSender sender) {
        super(sender);
    }

    @Override
    boolean send(ChatTable table) {
        sender.messageType = table.type;
        sender.mediaPath = table.file;
        sender.duration = table.interval;
        sender.fileUrl = table.fileurl;
        sender.reviewCount = table.reviewcount;
        sender.picId = table.picid;
        return sender.sendFileMessage();
    }
}
