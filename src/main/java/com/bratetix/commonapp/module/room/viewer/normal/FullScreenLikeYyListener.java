/*
 * Answers a team PK request to add time. Accept and decline both send the answer tagged with the
 * current teamPkStartInfo id over each available channel. Accepting also tells the lianmai PK view
 * that the extra time was agreed.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkTimeApplyDialog;

class FullScreenLikeYyListener extends TeamPkTimeApplyDialog.TimeApplyListener {
    final FullScreenPullActivity activity;

    FullScreenLikeYyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        super.onAccept();
        // Without teamPkStartInfo there is no id to answer with, so the tap does nothing beyond
        // the base handler.
        if (activity.teamPkStartInfo != null) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendAcceptAddTimeAgree(activity.teamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendAcceptAddTimeAgree(activity.teamPkStartInfo.id);
            }
            // The local view update runs right after the sends and is skipped when the view is
            // absent.
            if (activity.lianMaiPkView != null) {
                activity.lianMaiPkView.onAddTimeAgreed();
            }
        }
    }

    @Override
    public void onDecline() {
        super.onDecline();
        // Decline follows the same null guard, but it has no local view update.
        if (activity.teamPkStartInfo != null) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendAcceptAddTimeDecline(activity.teamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendAcceptAddTimeDecline(activity.teamPkStartInfo.id);
            }
        }
    }
}
