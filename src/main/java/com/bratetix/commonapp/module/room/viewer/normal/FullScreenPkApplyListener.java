/*
 * Answers an incoming PK application for the viewer activity. Each answer uses the applicant's
 * from id, the local room number and the request's time. It is sent through the room service when
 * that is active and through the connection helper when it is present. pk_type 1 selects the
 * luandou variant of each message, and any other value uses the plain PK message. Rejecting always
 * sends a refusal, while accepting depends on whether the activity reports a panel showing.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.live.entity.PKApplyInfo;

class FullScreenPkApplyListener extends PkApplyDialog.PkApplyListener {
    final FullScreenPullActivity activity;

    FullScreenPkApplyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept(PKApplyInfo info) {
        super.onAccept(info);
        // When isAnyPanelShowing() is true, an accept is answered with a refusal, using the same
        // message pair as onReject. The agreement is sent only when no panel is showing.
        if (activity.isAnyPanelShowing()) {
            // Example: with a panel showing, pk_type 1 sends sendPkRefuseLuandou and pk_type 2
            // sends sendPkRefuse.
            if (info.pk_type == 1) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendPkRefuseLuandou(info.from, activity.roomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendPkRefuseLuandou(info.from, activity.roomNumber, info.time);
                }
            } else {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendPkRefuse(info.from, activity.roomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendPkRefuse(info.from, activity.roomNumber, info.time);
                }
            }
        } else {
            // Agreement path: pk_type 1 goes out as sendPkAgreeLuandou, and any other value as
            // sendPkAgree.
            if (info.pk_type == 1) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendPkAgreeLuandou(info.from, activity.roomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendPkAgreeLuandou(info.from, activity.roomNumber, info.time);
                }
            } else {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendPkAgree(info.from, activity.roomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendPkAgree(info.from, activity.roomNumber, info.time);
                }
            }
        }
    }

    @Override
    public void onReject(PKApplyInfo info) {
        super.onReject(info);
        // The same type split as in onAccept, so the refusal matches the kind of PK that was
        // requested.
        if (info.pk_type == 1) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendPkRefuseLuandou(info.from, activity.roomNumber, info.time);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendPkRefuseLuandou(info.from, activity.roomNumber, info.time);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendPkRefuse(info.from, activity.roomNumber, info.time);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendPkRefuse(info.from, activity.roomNumber, info.time);
            }
        }
    }
}
