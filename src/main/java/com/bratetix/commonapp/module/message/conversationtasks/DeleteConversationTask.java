/*
 * A Runnable that removes the fragment's selectedConversation through MessageController on a
 * worker thread and, only when removal returns true, queues a fresh conversation load.
 */
package com.bratetix.commonapp.module.message.conversationtasks;

class DeleteConversationTask implements Runnable {

    final ConversationListFragment fragment;

    DeleteConversationTask(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public void run() {
        if (this.fragment.messageManager.removeConversation(this.fragment.selectedConversation)) {
            this.fragment.refreshConversations();
        }
    }
}
