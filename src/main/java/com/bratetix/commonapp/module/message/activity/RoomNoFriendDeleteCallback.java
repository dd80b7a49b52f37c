/*
 * Passes the delete dialog's confirm on to RoomNoFriendMessageActivity.loadConversations; it holds
 * only the activity reference.
 */
package com.bratetix.commonapp.module.message.activity;

/**
 * 确认删除后删掉选中的会话并刷新
 */
class RoomNoFriendDeleteCallback extends DeleteConversationDialog.DeleteConversationCallback {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendDeleteCallback(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loadConversations();
    }
}
