/*
 * Passes the delete dialog's confirm on to RoomMessageActivity.loadConversations; it holds no
 * state besides the activity.
 */
package com.bratetix.commonapp.module.message.activity;

/**
 * 确认删除后删掉选中的会话并刷新
 */
class RoomDeleteCallback extends DeleteConversationDialog.DeleteConversationCallback {
    final RoomMessageActivity activity;

    RoomDeleteCallback(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loadConversations();
    }
}
