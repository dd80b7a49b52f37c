/*
 * Carries out an admin's seat menu choice by sending the matching mic message for that seat. The
 * room service gets it when its service is active, and the connect helper gets it when it is set.
 * Each action checks the two channels separately, so either, both or neither may receive the
 * message. The lock choice picks between a lock and an unlock message by its flag.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.seat.manage.SeatManageDialog;

/**
 * An admin's menu for a seat: kick, take, move to, lock.
 */
class SeatManageListener extends SeatManageDialog.SeatManageListener {
    final FullScreenPullActivity activity;

    SeatManageListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKick(String seat) {
        super.onKick(seat);
        if (RoomService.isServiceActive()) {
            // Removes whoever holds the given seat; the seat string is passed on unchanged.
            RoomService.getInstance().removeFromMic(seat);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.removeFromMic(seat);
        }
    }

    @Override
    public void onApply(String seat) {
        super.onApply(seat);
        if (RoomService.isServiceActive()) {
            // Applies the current user to this seat using the cached usernumber and nickname, not
            // the userid.
            RoomService.getInstance().sendMicApplyToPos(activity.userCache.usernumber, activity.userCache.nickname, seat);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyToPos(activity.userCache.usernumber, activity.userCache.nickname, seat);
        }
    }

    @Override
    public void onMove(String seat) {
        super.onMove(seat);
        if (RoomService.isServiceActive()) {
            // Only the target seat is sent; the user being moved is not named here.
            RoomService.getInstance().sendMicMove(seat);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicMove(seat);
        }
    }

    @Override
    public void onLock(String seat, boolean lock) {
        super.onLock(seat, lock);
        // A true lock sends the lock message and false sends the unlock message. For example,
        // onLock("3", false) calls sendMicUnlock("3") on each available channel.
        if (lock) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicLock(seat);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicLock(seat);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicUnlock(seat);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnlock(seat);
            }
        }
    }
}
