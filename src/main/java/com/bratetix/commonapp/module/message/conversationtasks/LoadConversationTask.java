/*
 * A Runnable that asks MessageController to remove all conversations on a worker thread and queues
 * a reload only if that call returns true.
 */
package com.bratetix.commonapp.module.message.conversationtasks;

class LoadConversationTask implements Runnable {

    final ConversationListFragment fragment;

    LoadConversationTask(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public void run() {
        if (this.fragment.messageManager.removeAllConversations()) {
            this.fragment.refreshConversations();
        }
    }
}
