/*
 * Answers a team PK add-time request from the anchor side. Accepting or declining sends the
 * matching reply, keyed by the current team PK id, on the room service when active and on the
 * connection helper when set; accepting also tells the PK view.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeApplyDialog;

class LikeYyAnchorListener extends TeamPkTimeApplyDialog.TimeApplyListener {

    @Override
    public void onAccept() {
        super.onAccept();
        // With no team PK info there is no id to send, so nothing happens, not even the view
        // update.
        if (activity.teamPkStartInfo != null) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendAcceptAddTimeAgree(activity.teamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendAcceptAddTimeAgree(activity.teamPkStartInfo.id);
            }
            if (activity.lianMaiPkView != null) {
                activity.lianMaiPkView.onAddTimeAccepted();
            }
        }
    }

    @Override
    public void onDecline() {
        super.onDecline();
        // Decline sends only the replies; the PK view is left as it is.
        if (activity.teamPkStartInfo != null) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendAcceptAddTimeDecline(activity.teamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendAcceptAddTimeDecline(activity.teamPkStartInfo.id);
            }
        }
    }

    final FullScreenPushActivity activity;

    LikeYyAnchorListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
