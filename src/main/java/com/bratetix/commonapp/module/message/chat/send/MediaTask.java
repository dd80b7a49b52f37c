package com.bratetix.commonapp.module.message.chat.send;

/**
 * 在后台存、上传并发出图片、语音或视频
 */
class MediaTask implements Runnable {
    final MessageSender sender;

    MediaTask(MessageSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        // Type, path and duration are read when the task runs, not when it is made, so set them
        // first.
        sender.sendMedia(sender.messageType, sender.mediaPath, sender.duration);
    }
}
