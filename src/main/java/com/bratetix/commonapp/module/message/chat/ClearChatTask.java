/*
 * Deletes every stored chat for the fragment's userId through the message DAO, reading the id when
 * the task runs.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * 删掉与当前对方（或群）的全部聊天记录
 */
class ClearChatTask implements Runnable {
    final ChatFragment fragment;

    ClearChatTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.chatManager.getMessageDao().deleteChats(fragment.userId);
    }
}
