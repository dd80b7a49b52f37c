/*
 * Answers an incoming PK request from its dialog. Both callbacks pick a send method by the
 * request's pk_type and pass the sender, this room's number and the request time, each time over
 * the room service when active and the connection helper when set. On accept, the activity's
 * isPkRefuseFlow check decides whether refuse or agree replies are sent.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkApplyDialog;
import com.bratetix.live.entity.PKApplyInfo;

class PkApplyListener extends PkApplyDialog.PkApplyListener {
    @Override
    public void onAccept(PKApplyInfo info) {
        super.onAccept(info);
        // When the activity reports the refuse flow, accepting still sends refusals: Luandou for
        // type 1, Mall for type 2, and the plain refuse for any other type.
        if (activity.isPkRefuseFlow()) {
            int pk_type = info.pk_type;
            if (pk_type == 1) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendPkRefuseLuandou(info.from, activity.roomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendPkRefuseLuandou(info.from, activity.roomNumber, info.time);
                }

            } else if (pk_type == 2) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendPkRefuseMall(info.from, activity.roomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendPkRefuseMall(info.from, activity.roomNumber, info.time);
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
            // Otherwise the matching agree is sent: type 1 to the Luandou variant, type 2 to Mall,
            // anything else, including 0 or an unknown value, to the plain agree.
            int pk_type = info.pk_type;
            if (pk_type == 1) {// 乱斗
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendPkAgreeLuandou(info.from, activity.roomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendPkAgreeLuandou(info.from, activity.roomNumber, info.time);
                }
            } else if (pk_type == 2) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendPkAgreeMall(info.from, activity.roomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendPkAgreeMall(info.from, activity.roomNumber, info.time);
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
        // Reject has only two cases: type 1 sends the Luandou refusal, and every other type, type
        // 2 included, sends the plain sendPkRefuse rather than the Mall one.
        if (info.pk_type == 1) {// 乱斗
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

    /**
     * Source of the room number and connection helper, read on each call rather than captured, so
     * a helper set or cleared later is used as it stands then.
     */
    final FullScreenPushActivity activity;

    PkApplyListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
