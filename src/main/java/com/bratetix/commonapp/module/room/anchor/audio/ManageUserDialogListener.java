/*
 * Each menu choice is sent as a seat request over the room service when active and the connection
 * helper when set, so with both it goes out twice.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.offmic.ManageUserDialog;

/**
 * The anchor's seat menu: lock or unlock the seat, or take it.
 */
class ManageUserDialogListener extends ManageUserDialog.ManageUserListener {
    final AudioPushActivity activity;

    ManageUserDialogListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLockChanged(String position, boolean lock) {
        super.onLockChanged(position, lock);
        // true sends a lock and false an unlock for the same position.
        if (lock) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicLock(position);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicLock(position);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicUnlock(position);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnlock(position);
            }
        }
    }

    @Override
    public void onTakeSeat(String position) {
        super.onTakeSeat(position);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicApplyToPos(activity.userCache.usernumber, activity.userCache.nickname, position);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyToPos(activity.userCache.usernumber, activity.userCache.nickname, position);
        }
    }
}
