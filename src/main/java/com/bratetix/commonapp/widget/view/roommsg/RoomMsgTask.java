package com.bratetix.commonapp.widget.view.roommsg;

import java.util.ArrayList;

/**
 * Puts the room's saved chat lines (setRoomTemMsgs) into a fresh chat, as when the room page is
 * built again.
 */
class RoomMsgTask implements Runnable {
    final RoomMsgRL msgView;

    RoomMsgTask(RoomMsgRL msgView) {
        this.msgView = msgView;
    }

    @Override
    public void run() {
        if (msgView.tempMsgs == null) {
            return;
        }
        // The loop walks a copy, so changes to tempMsgs during enqueueing cannot break it.
        // RoomMsgItem has no equals, so contains compares by identity, and a rerun does not add
        // the same item twice.
        for (RoomMsgItem item : new ArrayList<>(msgView.tempMsgs)) {
            if (!msgView.msgList.contains(item)) {
                msgView.enqueueMsg(item);
            }
        }
    }
}
