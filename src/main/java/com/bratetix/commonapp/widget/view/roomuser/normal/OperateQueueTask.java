package com.bratetix.commonapp.widget.view.roomuser.normal;

/**
 * Users came into the room: the queue is emptied and the first page loaded again, which brings
 * them in. A user added while this runs starts another round.
 */
class OperateQueueTask implements Runnable {
    final RoomUserListRL view;

    OperateQueueTask(RoomUserListRL view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The queue is emptied before the load, so a user queued during the load waits for the
        // next round.
        view.operateUsers.clear();
        view.loadPage(1);
        view.resetFlags();
    }
}
