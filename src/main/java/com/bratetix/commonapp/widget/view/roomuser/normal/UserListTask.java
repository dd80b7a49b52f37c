package com.bratetix.commonapp.widget.view.roomuser.normal;

/**
 * Loads the first page of the room's users again, off the main thread.
 */
class UserListTask implements Runnable {
    final RoomUserListRL view;

    UserListTask(RoomUserListRL view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadPage(1);
        // The flags are reset only after the first page has loaded.
        view.resetFlags();
    }
}
