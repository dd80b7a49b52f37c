/*
 * On confirmation of the delete-conversation dialog, asks the owning NoFriendMessageActivity to
 * load its conversations again.
 */
package com.bratetix.commonapp.module.message.activity;

class NoFriendReloadCallback extends DeleteConversationDialog.DeleteConversationCallback{
    final NoFriendMessageActivity activity;

    NoFriendReloadCallback(NoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loadConversations();
    }
}
