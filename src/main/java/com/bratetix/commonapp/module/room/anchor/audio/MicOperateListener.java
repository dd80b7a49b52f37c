/*
 * Turns the menu's int seat index into the string the send calls take, then sends the request over
 * every available channel. For example, position 3 is sent as "3".
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.offmic.MicOperateDialog;

/**
 * Lock or mute a seat from the owner's seat menu.
 */
class MicOperateListener extends MicOperateDialog.MicOperateListener {
    final AudioPushActivity activity;

    MicOperateListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLock(int position, boolean lock) {
        super.onLock(position, lock);
        String pos = String.valueOf(position);
        // true locks the seat and false unlocks it; with the service active and a helper set, each
        // request is sent twice.
        if (lock) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicLock(pos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicLock(pos);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicUnlock(pos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnlock(pos);
            }
        }
    }

    @Override
    public void onMute(int position, boolean mute) {
        super.onMute(position, mute);
        String pos = String.valueOf(position);
        // true mutes the seat and false unmutes it, over the same two channels.
        if (mute) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicMuteOn(pos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOn(pos);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicMuteOff(pos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOff(pos);
            }
        }
    }
}
