/*
 * Asks the presenter for up to PAGE_SIZE chats with the fragment's userId that are older than
 * firstMessageTime, both read when the task runs.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * 读早于列表第一条的一页消息
 */
class LoadChatHistoryTask implements Runnable {
    static final int PAGE_SIZE = 20;
    final ChatFragment fragment;

    LoadChatHistoryTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.orderPresenter.loadOlderChats(fragment.userId, fragment.firstMessageTime, PAGE_SIZE);
    }
}
