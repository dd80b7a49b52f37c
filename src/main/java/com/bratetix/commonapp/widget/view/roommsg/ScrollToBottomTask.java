/*
 * Scrolls the message RecyclerView to its last row, and does nothing once the view has been
 * released.
 */
package com.bratetix.commonapp.widget.view.roommsg;

class ScrollToBottomTask implements Runnable {

    final RoomMsgRL msgView;

    ScrollToBottomTask(RoomMsgRL msgView) {
        this.msgView = msgView;
    }

    @Override
    public void run() {

        if (msgView.released) {
            return;
        }
        msgView.recyclerView.scrollToPosition(msgView.msgList.size() - 1);
    }


}
