package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioOperateDialog;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * The owner's seat menu: each choice becomes a mic command to the room connection.
 */
class MicUserListener extends AudioOperateDialog.OperateListener {
    final AudioPushActivity activity;

    MicUserListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onMicAvatarClick(String userid) {
        activity.showUserCard(userid, null, false);
    }

    @Override
    public void onMicUserClick(String userid) {
        MicStatusInfo.User user = activity.audioUserControl.getUser(userid);
        // Ids not found among the seats are ignored.
        if (user != null) {
            activity.roomHelper.requestShowerOrder(activity, user.userid, activity.roomNumber);
        }
    }

    @Override
    public void onMicMuteChanged(String position, String userid, boolean mute) {
        activity.toRoom(s -> {
            if (mute) {
                s.sendMicMuteOn(position);
            } else {
                s.sendMicMuteOff(position);
            }
        });
    }

    @Override
    public void onMicKick(String userid, String position) {
        activity.toRoom(s -> s.removeFromMic(position));
    }

    @Override
    public void onMicLockChanged(String position, boolean lock) {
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
        activity.onMicClick(position);
    }
}
