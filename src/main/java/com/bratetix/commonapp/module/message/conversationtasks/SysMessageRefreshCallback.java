/*
 * Links the delete-conversation dialog to the fragment: confirming calls
 * deleteSelectedConversation, which removes the conversation stored by showDeleteDialog on the
 * executor.
 */
package com.bratetix.commonapp.module.message.conversationtasks;

import com.bratetix.commonapp.module.message.activity.DeleteConversationDialog;

class SysMessageRefreshCallback extends DeleteConversationDialog.DeleteConversationCallback {

    final ConversationListFragment fragment;

    SysMessageRefreshCallback(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public void onConfirm() {
        this.fragment.deleteSelectedConversation();
    }
}
