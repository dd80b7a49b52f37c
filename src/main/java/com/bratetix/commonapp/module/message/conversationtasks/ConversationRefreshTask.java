/*
 * A Runnable, queued on the fragment's executor, that calls loadConversations on the shared
 * MessageController off the main thread.
 */
package com.bratetix.commonapp.module.message.conversationtasks;

class ConversationRefreshTask implements Runnable {

    final ConversationListFragment fragment;

    ConversationRefreshTask(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public void run() {
        this.fragment.messageManager.loadConversations();
    }
}
