package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

import lib.util.StringUtil;

/**
 * Passes the dating seats' actions of a voice room the user listens to on to the room.
 */
class VoiceMarryCallback extends VoiceMarryView.VoiceMarryListener {
    final AudioPullActivity activity;

    VoiceMarryCallback(AudioPullActivity pullActivity) {
        activity = pullActivity;
    }

    @Override
    public void onHostClick(String userid, String position) {
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.userCache.userid.equals(userid)) {
                activity.showMyInfo();
            } else {
                activity.userClick(userid, null, false);
            }
        } else {
            activity.showHostInfo(activity.audioUserControl.getHostUser());
        }
    }

    @Override
    public void onSeatClick(String position, boolean isEmpty, boolean selfOnMic, int seatIndex) {
        activity.handleSeatClick(position, isEmpty, selfOnMic, seatIndex);
    }

    @Override
    public void onDownClick() {
        activity.toRoom(s -> s.sendMicCancel(activity.userCache.usernumber));
    }

    @Override
    public void onApplyClick() {
        activity.toRoom(s -> s.sendMicApplyWithGender(activity.userCache.usernumber, activity.userCache.nickname, activity.userCache.gender));
    }

    @Override
    public void onReadyClick() {
        activity.toRoom(s -> s.sendMarryReady());
    }

    @Override
    public void onStartClick() {
        activity.toRoom(s -> s.sendStartMarry());
    }

    @Override
    public void onPublishClick() {
        activity.toRoom(s -> s.sendPublicResult());
    }

    @Override
    public void onEndClick() {
        activity.toRoom(s -> s.sendMarryEnd());
    }

    @Override
    public void onCloseClick() {
        activity.toRoom(s -> s.sendMarryOver());
    }

    @Override
    public void onChooseClick(String userid) {
        activity.toRoom(s -> s.sendMarryChoose(userid));
    }

    @Override
    public void onLayoutChanged() {
        activity.updateMsgPosition();
    }

    @Override
    public void onOwnerChanged(boolean isOwner) {
        activity.audioUserControl.setOwner(isOwner);
        activity.onOwnerChanged(isOwner);
        // A new host who already sits with an open mic is marked ready at once.
        if (isOwner && activity.audioUserControl.shouldSendReady() && activity.audioUserControl.isSelfOnMic() && activity.isSelfMicOpen()) {
            activity.toRoom(s -> s.sendMarryReady());
        }
    }

    @Override
    public void onMicPermissionChanged(boolean canMic) {
        // The own mic follows the permission: kept open if it was, closed when it is taken away.
        if (!canMic) {
            activity.setMicOpen(false);
        } else if (activity.isSelfMicOpen()) {
            activity.openMic();
        }
    }

    @Override
    public void onStatusChanged(VoiceMarryStatus status) {
        // Without a wait list the seats are redrawn with the current host flag.
        if (!status.canShowWait) {
            activity.audioUserControl.refresh(0, activity.audioUserControl.isMaster());
        }
    }
}
