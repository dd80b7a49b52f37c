package com.alibaba.security.biometrics.face.auth.callback;

/**
 * 声音播放回调
 *
 */
public interface PlaybackCallback {
    /**
     * 播放完成回调
     */
    void onFinished();
}
