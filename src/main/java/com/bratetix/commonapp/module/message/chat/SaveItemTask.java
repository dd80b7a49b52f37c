/*
 * Writes one changed ChatTable back through the fragment's message DAO when the task runs; only
 * the reference is held, so edits made to the row before then are saved too.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

/**
 * 把改过的一条消息存回数据库
 */
class SaveItemTask implements Runnable {
    final ChatFragment fragment;
    final ChatTable table;

    SaveItemTask(ChatFragment fragment, ChatTable table) {
        this.fragment = fragment;
        this.table = table;
    }

    @Override
    public void run() {
        fragment.chatManager.getMessageDao().update(table);
    }
}
