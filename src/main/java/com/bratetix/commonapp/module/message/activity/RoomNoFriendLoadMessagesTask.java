/*
 * Calls loadConversations on the activity's messageManager when run; the manager must exist by
 * then, and nothing is returned here.
 */
package com.bratetix.commonapp.module.message.activity;

/**
 * 在后台读会话列表
 */
class RoomNoFriendLoadMessagesTask implements Runnable {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendLoadMessagesTask(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageManager.loadConversations();
    }
}
