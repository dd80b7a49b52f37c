/*
 * Turns actions from the seat dialog into room commands. Each command goes to RoomService when it
 * is active and also to the activity's roomConnectHelper when that exists, so both channels may
 * carry the same command. Avatar and seat clicks stay local and open a card or the seat dialog.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;

class LikeYyListener extends LikeyyDialog.SeatListener {

    final FullScreenPushActivity activity;

    LikeYyListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpDownMic(String numberText, boolean mic) {
        super.onUpDownMic(numberText, mic);
        // mic true sends mute-off, opening the seat's microphone, and false sends mute-on.
        if (mic) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicMuteOff(numberText);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOff(numberText);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicMuteOn(numberText);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOn(numberText);
            }
        }
    }

    @Override
    public void onAvatarClick(String numberText) {
        super.onAvatarClick(numberText);
        // The user id is passed as null because only the seat number is known here.
        activity.bindAnchorCard(null, numberText);
    }

    @Override
    public void onKickMic(String numberText, String token) {
        super.onKickMic(numberText, token);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicCancel(numberText);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(numberText);
        }
    }

    @Override
    public void onLockMic(String numberText, String nickname, boolean mic) {
        super.onLockMic(numberText, nickname, mic);
        // mic true locks the seat and false unlocks it. The nickname is not forwarded.
        if (mic) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicLock(numberText);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicLock(numberText);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicUnlock(numberText);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnlock(numberText);
            }
        }
    }

    @Override
    public void onSeatClick(String numberText) {
        super.onSeatClick(numberText);
        activity.showSeatDialog(numberText);
    }
}
