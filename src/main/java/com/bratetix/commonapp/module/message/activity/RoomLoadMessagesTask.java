/*
 * Calls loadLastSysMsg before loadConversations on the activity's messageManager, which must
 * already exist when the task runs.
 */
package com.bratetix.commonapp.module.message.activity;

/**
 * 在后台读会话列表，并取最新一条系统消息给列表顶部
 */
class RoomLoadMessagesTask implements Runnable {
    final RoomMessageActivity activity;

    RoomLoadMessagesTask(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageManager.loadLastSysMsg();
        activity.messageManager.loadConversations();
    }
}
