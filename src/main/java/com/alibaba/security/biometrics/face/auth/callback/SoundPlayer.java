/*
 * Defines delayed sound playback by resource id, with stop, mute control and release.
 */
package com.alibaba.security.biometrics.face.auth.callback;

/**
 * 声音播放器
 *
 */
public interface SoundPlayer {

    int playWithDelay(final int soundResId);

    void stop();

    void setMuted(boolean isMuted);

    void release();

    boolean isMuted();
}
