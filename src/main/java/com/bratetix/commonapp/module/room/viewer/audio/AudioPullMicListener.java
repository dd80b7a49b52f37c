/*
 * Turns actions from the audio room's mic operation dialog into room commands for
 * AudioPullActivity. Each command is sent through RoomService when its service is active and
 * through activity.roomConnectHelper when that is non-null, so one action can go out on both
 * channels, on one, or on none. The single-argument onMicMove and onMicApply hand off to the
 * two-argument move and to onMicMessage. onMicKick instead goes through activity.toRoom and skips
 * the base handler.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioOperateDialog;
import com.bratetix.live.entity.MicStatusInfo;

class AudioPullMicListener extends AudioOperateDialog.OperateListener {
    final AudioPullActivity activity;

    AudioPullMicListener(AudioPullActivity audioPullActivity) {
        activity = audioPullActivity;
    }

    @Override
    public void onMicAvatarClick(String userid) {
        super.onMicAvatarClick(userid);
        activity.showUserCard(userid, null, false);
    }

    @Override
    public void onMicUserClick(String userid) {
        super.onMicUserClick(userid);
        // Only a user found in audioUserControl leads to a show-order request; an unknown userid
        // does nothing.
        MicStatusInfo.User user = activity.audioUserControl.findUser(userid);
        if (user != null) {
            RoomRequestManager requestManager = activity.roomHelper;
            requestManager.requestShowerOrder(activity, user.userid, activity.roomNumber);
        }
    }

    @Override
    public void onMicUserHold(String userid) {
        super.onMicUserHold(userid);
    }

    @Override
    public void onMicMessage(String userid) {
        super.onMicMessage(userid);
        if (RoomService.isServiceActive()) {
            // Sends the current user's number, nickname and gender from activity.userCache along
            // with the target userid.
            RoomService.getInstance().sendMicApplyFull(activity.userCache.usernumber, activity.userCache.nickname, userid, activity.userCache.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyFull(activity.userCache.usernumber, activity.userCache.nickname, userid, activity.userCache.gender);
        }
    }

    @Override
    public void onMicLockChanged(String userid, boolean lock) {
        super.onMicLockChanged(userid, lock);
        // lock true sends a lock and false sends an unlock, through the same two channels.
        if (lock) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicLock(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicLock(userid);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicUnlock(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnlock(userid);
            }
        }
    }

    @Override
    public void onMicMove(String from, String to) {
        super.onMicMove(from, to);
        if (RoomService.isServiceActive()) {
            // Only the source is sent; the destination argument is never used, which is why
            // onMicMove(position) can pass null for it.
            RoomService.getInstance().sendMicMove(from);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicMove(from);
        }
    }

    @Override
    public void onMicMuteChanged(String userid, String serverUserId, boolean mute) {
        super.onMicMuteChanged(userid, serverUserId, mute);
        if (mute) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicMuteOn(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOn(userid);
            }
        } else {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendMicMuteOff(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOff(userid);
            }
        }
    }

    @Override
    public void onMicKick(String userid, String position) {
        // The kick uses the mic position, not the userid, and goes through activity.toRoom instead
        // of the two send channels.
        activity.toRoom(s -> s.removeFromMic(position));
    }

    @Override
    public void onMicMove(String position) {
        onMicMove(position, null);
    }

    @Override
    public void onMicApply(String position) {
        // The position is handed over as onMicMessage's userid argument, so it becomes the target
        // id in sendMicApplyFull.
        onMicMessage(position);
    }
}
