/*
 * Reads messageManager and currentConversation from the activity at run time, so both must be set
 * by then; the reload happens only if removeConversation returns true.
 */
package com.bratetix.commonapp.module.message.activity;

/**
 * 删除确认后在后台删掉选中的会话并重新读列表
 */
class RoomLoadConversationsTask implements Runnable {
    final RoomMessageActivity activity;

    RoomLoadConversationsTask(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messageManager.removeConversation(activity.currentConversation)) {
            activity.messageManager.loadConversations();
        }
    }
}
