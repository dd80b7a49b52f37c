package com.bratetix.commonapp.application;

import lib.okhttp.simple.HttpCallback;
import lib.util.FileUtil;

/**
 * A file of a message received from a user (picture, voice, map shot) has been downloaded to
 * the cache: it is copied to the path the stored message points at, where the chat shows it.
 */
class DownloadCallback extends HttpCallback {
    final AppService service;
    final String cachePath;
    final String targetPath;

    DownloadCallback(AppService service, String cachePath, String targetPath, String senderId) {
        this.service = service;
        this.cachePath = cachePath;
        this.targetPath = targetPath;
    }

    @Override
    public void onFileSaved(String path) {
        // Copies from cachePath to targetPath. The chat shows the file at targetPath, so the
        // stored message points there and not at the cache.
        FileUtil.copyFileResult(cachePath, targetPath);
    }
}
