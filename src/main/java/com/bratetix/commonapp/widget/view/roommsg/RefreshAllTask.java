package com.bratetix.commonapp.widget.view.roommsg;

import org.greenrobot.eventbus.EventBus;

/**
 * Redraws every line of the chat, for instance after the level pictures have loaded.
 */
class RefreshAllTask implements Runnable {
    final RoomMsgRL msgView;

    RefreshAllTask(RoomMsgRL msgView) {
        this.msgView = msgView;
    }

    @Override
    public void run() {
        // One change event goes out per line, and msgList is read again at each step. An empty
        // chat posts nothing.
        for (int i = 0; i < msgView.msgList.size(); i++) {
            MsgListChangeData data = new MsgListChangeData();
            data.notifyStatus = 1;
            data.notifyIndex = i;
            EventBus.getDefault().post(data);
        }
    }
}
