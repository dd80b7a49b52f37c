/*
 * Turns seat and mic actions from the operate dialog into room commands keyed by user id or seat
 * position. Most handlers send the same command to RoomService and to roomConnectHelper; the
 * onMic* handlers reuse the onUser* ones, or go through activity.toRoom.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioOperateDialog;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * Routes mic dialog actions to the room connection. Each command goes to RoomService when it is
 * running and also to roomConnectHelper when present, so both may receive it. The seat menu's
 * choices (onMic*) run the handlers above (a seat is given by its position).
 */
class MicUserListener extends AudioOperateDialog.OperateListener {
    final AudioPushActivity activity;

    MicUserListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        // Users unknown to audioUserControl are ignored; otherwise an order request is made for
        // the user in this room.
        MicStatusInfo.User user = activity.audioUserControl.getUser(userid);
        if (user != null) {
            activity.roomHelper.requestShowerOrder(activity, user.userid, activity.roomNumber);
        }
    }

    @Override
    public void onUserLongClick(String userid) {
        super.onUserLongClick(userid);
    }

    @Override
    public void onUserMute(String userid) {
        super.onUserMute(userid);
        // Sends a mic invite for the given user, carrying the current user's number, nickname and
        // gender.
        if (RoomService.isRunning()) {
            RoomService.getInstance().inviteToMic(activity.userCache.usernumber, activity.userCache.nickname, userid, activity.userCache.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.inviteToMic(activity.userCache.usernumber, activity.userCache.nickname, userid, activity.userCache.gender);
        }
    }

    @Override
    public void onUserKick(String userid) {
        super.onUserKick(userid);
        activity.showUserCard(userid,null,false);
    }

    @Override
    public void onUserMicChanged(String userid, boolean open) {
        super.onUserMicChanged(userid, open);
        // open picks openMic, false picks closeMic, for the same user id on each channel.
        if (open) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().openMic(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.openMic(userid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().closeMic(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.closeMic(userid);
            }
        }
    }

    @Override
    public void onUserEnter(String userid, String nickname) {
        super.onUserEnter(userid, nickname);
        // Removes the given id from the mic on each available channel.
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeFromMic(userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.removeFromMic(userid);
        }
    }

    @Override
    public void onUserStatusChanged(String userid, String nickname, boolean normal) {
        super.onUserStatusChanged(userid, nickname, normal);
        // normal true sends sendMicMuteOn and false sends sendMicMuteOff.
        if (normal) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendMicMuteOn(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOn(userid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendMicMuteOff(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOff(userid);
            }
        }
    }

    @Override
    public void onMicAvatarClick(String userid) {
        onUserKick(userid);
    }

    @Override
    public void onMicUserClick(String userid) {
        onUserClick(userid);
    }

    @Override
    public void onMicMuteChanged(String position, String userid, boolean mute) {
        // The seat position goes in as the id and mute as the normal flag, so mute true sends
        // sendMicMuteOn(position).
        onUserStatusChanged(position, null, mute);
    }

    @Override
    public void onMicKick(String userid, String position) {
        // The seat position, not the user id, is passed to removeFromMic.
        onUserEnter(position, null);
    }

    @Override
    public void onMicLockChanged(String position, boolean lock) {
        // The lambda gets a sender s from toRoom and sends a lock or unlock for the seat position.
        activity.toRoom(s -> {
            if (lock) {
                s.sendMicLock(position);
            } else {
                s.sendMicUnlock(position);
            }
        });
    }

    @Override
    public void onMicMove(String position) {
        activity.toRoom(s -> s.sendMicMove(position));
    }

    @Override
    public void onMicApply(String position) {
        // Applying for a seat goes through the activity's own mic-click handling for that
        // position.
        activity.onMicClick(position);
    }
}
