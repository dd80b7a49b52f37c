package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.audio.dialog.AudioOperateDialog;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * An admin's seat menu in a voice room he listens to: each choice becomes a mic command.
 */
class AudioPullMicListener extends AudioOperateDialog.OperateListener {
    final AudioPullActivity activity;

    AudioPullMicListener(AudioPullActivity audioPullActivity) {
        activity = audioPullActivity;
    }

    @Override
    public void onMicAvatarClick(String userid) {
        activity.showUserCard(userid, null, false);
    }

    @Override
    public void onMicUserClick(String userid) {
        MicStatusInfo.User user = activity.audioUserControl.findUser(userid);
        // Unknown ids are ignored.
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
        activity.toRoom(s -> s.sendMicApplyFull(activity.userCache.usernumber, activity.userCache.nickname, position, activity.userCache.gender));
    }
}
