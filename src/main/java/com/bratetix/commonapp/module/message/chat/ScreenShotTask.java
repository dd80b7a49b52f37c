/*
 * Calls sendInformMessage, which uses whatever screenshot id and inform type the chat manager
 * holds when the task runs.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * 告诉对方截屏了
 */
class ScreenShotTask implements Runnable {
    final ChatFragment fragment;

    ScreenShotTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.chatManager.sendInformMessage();
    }
}
