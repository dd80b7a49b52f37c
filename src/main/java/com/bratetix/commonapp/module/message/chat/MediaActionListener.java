/*
 * Links media player events to the chat adapter's voice animation. Ready starts the animation.
 * Completion and errors both stop it. Progress updates are ignored.
 */
package com.bratetix.commonapp.module.message.chat;

import lib.util.MediaPlayerUtil;

/**
 * 语音播放开始时让点中的那条动起来，结束或出错时停下
 */
class MediaActionListener implements MediaPlayerUtil.OnMediaListener {
    final ChatFragment fragment;

    MediaActionListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady(String path) {
        // The adapter can be null, for example before the list is set up, and then the call is
        // skipped.
        if (fragment.chatAdapter != null) {
            fragment.chatAdapter.startVoicePlay();
        }
    }

    @Override
    public void onUpdate(long time) {
    }

    @Override
    public void onComplete(String path) {
        if (fragment.chatAdapter != null) {
            fragment.chatAdapter.stopVoice();
        }
    }

    @Override
    public void onError(String path) {
        // An error ends playback the same way completion does, so the animation never stays
        // running.
        onComplete(path);
    }
}
