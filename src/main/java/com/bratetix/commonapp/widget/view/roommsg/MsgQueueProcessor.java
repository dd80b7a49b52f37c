/*
 * Drains RoomMsgRL.pendingMsgs on a background thread, one item per loop, and decides how the
 * displayed message list should change. A type 3 item whose user already has a type 3 entry near
 * the end of msgList is flagged with status 2. A type 4 gift that matches a recent entry by
 * sender, receiver and gift updates that entry in place and is flagged with status 1 and the
 * entry's index. Any other type gets status 0. The result goes to onCallNotifyAdapter when the
 * view is disabled and to EventBus otherwise. The scheduled flag is cleared when the queue is
 * empty and on any exception.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;

import org.greenrobot.eventbus.EventBus;

class MsgQueueProcessor implements Runnable {
    final RoomMsgRL msgView;

    MsgQueueProcessor(RoomMsgRL msgView) {
        this.msgView = msgView;
    }

    @Override
    public void run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            // The head item is removed only after it has been dispatched, so the size check also
            // sees items queued during processing. The check and the clearing of the flag are one
            // step under the lock enqueueMsg holds, so an item queued meanwhile is not left behind.
            while (true) {
                RoomMsgItem item;
                synchronized (msgView) {
                    if (msgView.pendingMsgs.isEmpty()) {
                        msgView.scheduled = false;
                        return;
                    }
                    item = msgView.pendingMsgs.get(0);
                }
                MsgListChangeData changeData = new MsgListChangeData();
                // Only the last itemLimit + 1 entries are scanned. Example: with 50 entries and
                // itemLimit 10, start is 39 and end is 49. With 5 entries, start is clamped to 0.
                if (item.type == 3) {
                    int remain = msgView.itemLimit;
                    int start = msgView.msgList.size() - 1 - remain;
                    if (start < 0) {
                        start = 0;
                    }
                    int end = msgView.msgList.size() - 1;
                    boolean isExist = false;
                    for (int i = start; i <= end; i++) {
                        try {
                            RoomMsgItem temp = msgView.msgList.get(i);
                            if (temp.type == 3) {
                                if (temp.userid.equals(item.userid)) {
                                    isExist = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading ends the scan, and the item is treated
                            // as not found.
                            break;
                        }
                    }
                    if (isExist) {
                        changeData.notifyStatus = 2;
                    }
                } else if (item.type == 4) {
                    int remain = msgView.itemLimit;
                    int start = msgView.msgList.size() - 1 - remain;
                    if (start < 0) {
                        start = 0;
                    }
                    int end = msgView.msgList.size() - 1;
                    boolean isExist = false;
                    int index = 0;
                    // the same gift between the same users within 3 seconds updates the earlier entry
                    for (int i = start; i <= end; i++) {
                        try {
                            RoomMsgItem temp = msgView.msgList.get(i);
                            if (temp.type == 4) {
                                if (temp.userid.equals(item.userid)
                                        && temp.touserid.equals(item.touserid)
                                        && temp.giftid.equals(item.giftid)) {
                                    // showtime is in milliseconds. Example: 3500 - 1000 = 2500 is
                                    // within 3000, so the entries merge. Because the old entry
                                    // takes the new time, a chain of repeats each under 3 seconds
                                    // apart keeps merging into one row.
                                    if (item.showtime - temp.showtime <= 3000) {
                                        isExist = true;
                                        index = i;
                                        temp.content = item.content;
                                        temp.showtime = item.showtime;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }

                    // Status 1 with the index tells the receiver to refresh that row rather than
                    // add a new one.
                    if (isExist) {
                        changeData.notifyStatus = 1;
                        changeData.notifyIndex = index;
                    }
                } else {
                    changeData.notifyStatus = 0;
                }
                changeData.roomMsgItem = item;
                if (msgView.disabled) {
                    // When disabled, the change is applied directly on this background thread,
                    // without EventBus.
                    msgView.onCallNotifyAdapter(changeData);
                } else {
                    EventBus.getDefault().post(changeData);
                }

                synchronized (msgView) {
                    msgView.pendingMsgs.remove(0);
                }
            }
        } catch (Exception e) {
            // This ends the loop like the empty-queue exit, but the head item stays in
            // pendingMsgs.
            msgView.scheduled = false;
        }
    }

}
