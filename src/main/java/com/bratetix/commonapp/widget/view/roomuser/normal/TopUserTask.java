package com.bratetix.commonapp.widget.view.roomuser.normal;

/**
 * Loads the next page of the room's users, off the main thread.
 */
class TopUserTask implements Runnable {
    final RoomUserListRL view;

    TopUserTask(RoomUserListRL view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Example: 40 users with pageSize 20 gives page 3, the one after the last full page.
        view.loadPage(view.users.size() / view.pageSize + 1);
        view.loadingMore = false;
        view.postChangeEvent();
    }
}
