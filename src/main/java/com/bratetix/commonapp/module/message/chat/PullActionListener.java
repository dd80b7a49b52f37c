/*
 * Pull-to-refresh at the top of the chat list loads older history; load-more is not overridden, so
 * it keeps the base behaviour.
 */
package com.bratetix.commonapp.module.message.chat;

import lib.pulllayout.PullLayout;

/**
 * 下拉加载更早的消息
 */
class PullActionListener extends PullLayout.PullListener {
    final ChatFragment fragment;

    PullActionListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.loadChatHistory();
    }
}
