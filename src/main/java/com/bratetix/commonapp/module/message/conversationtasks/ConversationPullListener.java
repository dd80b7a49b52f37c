/*
 * Routes a pull-to-refresh gesture to the fragment's refreshAll, which reloads unread counts,
 * conversations and group tags.
 */
package com.bratetix.commonapp.module.message.conversationtasks;

import lib.pulllayout.PullLayout;

class ConversationPullListener extends PullLayout.PullListener {

    final ConversationListFragment fragment;

    ConversationPullListener(ConversationListFragment conversationListFragment) {
        this.fragment = conversationListFragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        this.fragment.refreshAll();
    }
}
