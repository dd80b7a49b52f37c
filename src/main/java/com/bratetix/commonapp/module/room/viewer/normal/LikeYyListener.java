/*
 * Connects the LikeyyDialog to room actions on the full-screen viewer. Avatar taps open the member
 * card. The mic lock, mute and move callbacks each send a command for a mic position through
 * RoomService when it is active and through roomConnectHelper when present. Those two checks are
 * independent, so a command may go out on both channels, one, or none. onLikeSelected does nothing
 * beyond its base call.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;

class LikeYyListener extends LikeyyDialog.LikeListener {

    final FullScreenPullActivity activity;

    LikeYyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(String userid) {
        super.onAvatarClick(userid);
        // Only the userid is given; the second argument to showMemberCard is null.
        activity.showMemberCard(userid, null);
    }

    @Override
    public void onMicLockChanged(String mypo, boolean lock) {
        super.onMicLockChanged(mypo, lock);
        // lock chooses between sendMicLock and sendMicUnlock, and the same mypo is sent in both
        // cases.
        if (lock) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicLock(mypo);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicLock(mypo);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicUnlock(mypo);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnlock(mypo);
            }
        }
    }

    @Override
    public void onMicMuteChanged(String mypo, String userid, boolean mute) {
        super.onMicMuteChanged(mypo, userid, mute);
        // Only mypo is sent to name the mic being muted or unmuted; the userid parameter does not
        // reach either channel.
        if (mute) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicMuteOn(mypo);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOn(mypo);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicMuteOff(mypo);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOff(mypo);
            }
        }
    }

    @Override
    public void onLikeSelected(String userid) {
        super.onLikeSelected(userid);
    }

    @Override
    public void onMicMove(String from, String to) {
        super.onMicMove(from, to);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicMove(from);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicMove(from);
        }
    }
}
