/*
 * Links the clear-conversation dialog to the fragment: confirming calls reloadConversations, which
 * queues removeAllConversations on the executor and refreshes the list if that call returns true.
 */
package com.bratetix.commonapp.module.message.conversationtasks;

import com.bratetix.commonapp.module.message.activity.ClearConversationDialog;

class ClearConversationCallbackImpl extends ClearConversationDialog.ClearConversationCallback {

    final ConversationListFragment fragment;

    ClearConversationCallbackImpl(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public void onConfirm() {
        this.fragment.reloadConversations();
    }
}
