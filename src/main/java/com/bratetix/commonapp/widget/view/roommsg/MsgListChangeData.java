package com.bratetix.commonapp.widget.view.roommsg;

/**
 * Asks the chat, on the main thread, to add a line (notifyStatus 0), to redraw the line at
 * notifyIndex (1), or to leave a repeated entry line out (2).
 */
public class MsgListChangeData {
    public int notifyStatus;
    /**
     * Only read for status 1; it means nothing when adding or skipping a line.
     */
    public int notifyIndex;
    public RoomMsgItem roomMsgItem;
}
