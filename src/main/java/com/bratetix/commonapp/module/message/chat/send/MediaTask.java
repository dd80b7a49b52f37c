/*
 * Packs one media send into a Runnable so any thread or executor can run it later, and run does
 * nothing but hand the stored type, path and duration to the sender.
 */
package com.bratetix.commonapp.module.message.chat.send;

/**
 * 在后台存、上传并发出图片、语音或视频
 */
class MediaTask implements Runnable {
    final MessageSender sender;
    final int messageType;
    final String mediaPath;
    final long duration;

    MediaTask(MessageSender sender, int messageType, String mediaPath, long duration) {
        this.sender = sender;
        this.messageType = messageType;
        this.mediaPath = mediaPath;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The whole send, with any failure it meets, happens inside sendMedia, and an unchecked
        // exception from it leaves run unhandled.
        sender.sendMedia(messageType, mediaPath, duration);
    }
}
