package com.bratetix.commonapp.widget.view.roommsg;

import androidx.recyclerview.widget.RecyclerView;

/**
 * New lines keep the chat at its bottom only while the user has not scrolled up to read.
 */
class MsgScrollListener extends RecyclerView.OnScrollListener {
    final RoomMsgRL msgView;

    MsgScrollListener(RoomMsgRL msgView) {
        this.msgView = msgView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // canScrollVertically(1) is false only at the very bottom, so scrolling up turns
        // auto-scroll off until the user is back at the bottom.
        msgView.autoScrollToBottom = !recyclerView.canScrollVertically(1);
    }
}
