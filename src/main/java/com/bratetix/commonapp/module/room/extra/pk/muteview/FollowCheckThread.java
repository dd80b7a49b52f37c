package com.bratetix.commonapp.module.room.extra.pk.muteview;

import com.bratetix.smack.db.table.FollowTable;

/**
 * Looks the opponent up in the local follow table off the main thread, then updates the follow
 * button on the view's thread.
 */
public class FollowCheckThread extends Thread {
    private final PkMuteView view;

    public FollowCheckThread(PkMuteView view) {
        this.view = view;
    }

    @Override
    public void run() {
        FollowTable query = new FollowTable();
        query.userid = view.targetUserId;
        // The table lookup runs on this thread, not the main one.
        FollowTable found = view.followRequest.findFollow(query);
        view.post(() -> {
            // Both the field and the icon are set inside post, so the view is only touched on its
            // own thread.
            view.followTable = found;
            view.updateFollowIcon();
        });
    }
}
