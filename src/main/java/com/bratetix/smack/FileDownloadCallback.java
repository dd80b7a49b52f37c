/*
 * When the download is saved, posts a FileReceiveEvent carrying the remote user's id on the
 * default EventBus. The saved path is not passed on, so subscribers learn only which conversation
 * changed.
 */
package com.bratetix.smack;

import com.bratetix.smack.event.FileReceiveEvent;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.HttpCallback;

/**
 * 消息里的文件下载完成后通知聊天页刷新
 */
class FileDownloadCallback extends HttpCallback {
    final XmppService service;
    final String remoteId;

    FileDownloadCallback(XmppService service, String remoteId) {
        this.service = service;
        this.remoteId = remoteId;
    }

    @Override
    public void onFileSaved(String path) {
        FileReceiveEvent event = new FileReceiveEvent();
        event.userid = remoteId;
        EventBus.getDefault().post(event);
    }
}
