/*
 * Asks the presenter for chats with the fragment's userId since lastSyncTime, both read from the
 * fragment when the task runs.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * 读上次同步之后收到的消息
 */
class LoadNewMessagesTask implements Runnable {
    final ChatFragment fragment;

    LoadNewMessagesTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.orderPresenter.loadNewChats(fragment.userId, fragment.lastSyncTime);
    }
}
