package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

import lib.util.StringUtil;

/**
 * Routes the dating seats' actions of the owner's voice room to the room connection.
 */
class VoiceMarryViewCallback extends VoiceMarryView.VoiceMarryListener {
    final AudioPushActivity activity;

    VoiceMarryViewCallback(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHostClick(final String userid, final String position) {
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.userCache.userid.equals(userid)) {
                activity.showOffMicConfirm();
            } else {
                activity.showUserCard(userid, null, false);
            }
        } else {
            activity.showUserMenu(activity.audioUserControl.getHostSeatUser());
        }
    }

    @Override
    public void onSeatClick(final String position, final boolean isEmpty, final boolean selfOnMic, final int seatIndex) {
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
    public void onChooseClick(final String userid) {
        activity.toRoom(s -> s.sendMarryChoose(userid));
    }

    @Override
    public void onLayoutChanged() {
        // Only the message area is moved below the changed seats.
        activity.updateMsgHeight();
    }

    @Override
    public void onOwnerChanged(final boolean isOwner) {
        activity.bottomIconView.setMicStatus(isOwner);
        activity.refreshMicState(false);
        // A new host who sits with an open mic is marked ready at once.
        if (isOwner && activity.audioUserControl.isOnSeat() && activity.audioUserControl.isOpen()) {
            activity.toRoom(s -> s.sendMarryReady());
        }
    }

    @Override
    public void onMicPermissionChanged(final boolean hasMic) {
        if (hasMic) {
            activity.refreshMicState(false);
        }
    }

    @Override
    public void onStatusChanged(final VoiceMarryStatus status) {
        // Without a wait list, seat 0's mic button follows the control (disabled outside the
        // seat-control layouts).
        if (!status.canShowWait) {
            boolean microEnable = activity.useUserControl() && activity.audioUserControl.isMicEnabled();
            activity.bottomIconView.updateMic(0, microEnable);
        }
    }
}
