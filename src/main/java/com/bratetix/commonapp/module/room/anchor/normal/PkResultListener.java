/*
 * Turns choices from the PK type dialog into PK requests. frameIndex, set by the more-function
 * handlers, picks the send: 1 gives the Luandou request, 2 the Mall request, and anything else the
 * plain request. Each request goes to RoomService when active and to roomConnectHelper when
 * present, with the room number, a game type and the chosen result. When the activity is busy, the
 * dialog is only cancelled.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;

import lib.util.StringUtil;

class PkResultListener extends PkToDialog.PkToListener {

    final FullScreenPushActivity activity;

    PkResultListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    /**
     * A random pick always sends an empty game type.
     */
    @Override
    public void onRandomClick(String gameresult) {
        super.onRandomClick(gameresult);
        if (activity.isBusy()) {
            activity.pkDialog2.cancel();
        } else {
            // An empty or null result sends nothing and leaves pkDialog2 open.
            if (!StringUtil.isEmptyOrNull(gameresult)) {
                if (activity.frameIndex == 1) {
                    if (RoomService.isServiceActive()) {
                        RoomService.getInstance().sendPkToZhuboLuandou(activity.roomNumber, "", gameresult);
                    }
                    if (activity.roomConnectHelper != null) {
                        activity.roomConnectHelper.sendPkToZhuboLuandou(activity.roomNumber, "", gameresult);
                    }
                } else if (activity.frameIndex == 2) {
                    if (RoomService.isServiceActive()) {
                        RoomService.getInstance().sendPkToZhuboMall(activity.roomNumber, "", gameresult);
                    }
                    if (activity.roomConnectHelper != null) {
                        activity.roomConnectHelper.sendPkToZhuboMall(activity.roomNumber, "", gameresult);
                    }
                } else {
                    if (RoomService.isServiceActive()) {
                        RoomService.getInstance().sendPkToZhubo(activity.roomNumber, "", gameresult);
                    }
                    if (activity.roomConnectHelper != null) {
                        activity.roomConnectHelper.sendPkToZhubo(activity.roomNumber, "", gameresult);
                    }
                }
                // The dialog closes only after a request has gone out.
                activity.pkDialog2.cancel();
            }
        }

    }

    /**
     * Same routing as onRandomClick, but the game type is forwarded unless it is the "-/-" marker.
     */
    @Override
    public void onConfirmClick(String gametype, String gameresult) {
        super.onConfirmClick(gametype, gameresult);
        if (activity.isBusy()) {
            activity.pkDialog2.cancel();
        } else {
            // The block runs when either the type or the result is non-empty.
            if (!StringUtil.isEmptyOrNull(gameresult) || !StringUtil.isEmptyOrNull(gametype)) {
                // "-/-" is the marker also used by RoomControlListener for a random opponent, and
                // it is sent as an empty type. For example, type "-/-" with frameIndex 2 sends
                // sendPkToZhuboMall(roomNumber, "", result).
                if (gametype.equals("-/-")) {
                    if (activity.frameIndex == 1) {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().sendPkToZhuboLuandou(activity.roomNumber, "", gameresult);
                        }
                        if (activity.roomConnectHelper != null) {
                            activity.roomConnectHelper.sendPkToZhuboLuandou(activity.roomNumber, "", gameresult);
                        }
                    } else if (activity.frameIndex == 2) {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().sendPkToZhuboMall(activity.roomNumber, "", gameresult);
                        }
                        if (activity.roomConnectHelper != null) {
                            activity.roomConnectHelper.sendPkToZhuboMall(activity.roomNumber, "", gameresult);
                        }
                    } else {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().sendPkToZhubo(activity.roomNumber, "", gameresult);
                        }
                        if (activity.roomConnectHelper != null) {
                            activity.roomConnectHelper.sendPkToZhubo(activity.roomNumber, "", gameresult);
                        }
                    }
                } else {
                    // Any other type goes out as given. For example, type "3" with frameIndex 0
                    // sends sendPkToZhubo(roomNumber, "3", result).
                    if (activity.frameIndex == 1) {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().sendPkToZhuboLuandou(activity.roomNumber, gametype, gameresult);
                        }
                        if (activity.roomConnectHelper != null) {
                            activity.roomConnectHelper.sendPkToZhuboLuandou(activity.roomNumber, gametype, gameresult);
                        }
                    } else if (activity.frameIndex == 2) {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().sendPkToZhuboMall(activity.roomNumber, gametype, gameresult);
                        }
                        if (activity.roomConnectHelper != null) {
                            activity.roomConnectHelper.sendPkToZhuboMall(activity.roomNumber, gametype, gameresult);
                        }
                    } else {
                        if (RoomService.isServiceActive()) {
                            RoomService.getInstance().sendPkToZhubo(activity.roomNumber, gametype, gameresult);
                        }
                        if (activity.roomConnectHelper != null) {
                            activity.roomConnectHelper.sendPkToZhubo(activity.roomNumber, gametype, gameresult);
                        }
                    }
                }
                // Both branches send once on each available channel before this cancel.
                activity.pkDialog2.cancel();
            }
        }
    }
}
