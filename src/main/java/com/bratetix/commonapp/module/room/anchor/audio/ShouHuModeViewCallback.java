/*
 * Forwards events from ShouHuModeView to the push activity. Slot and user taps go to the
 * activity's seat handlers, and mic state changes refresh the bottom mic icon and the mic state. A
 * host-seat tap shows a user card, an off-mic confirm or the host menu, depending on the user id.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;

import lib.util.StringUtil;

class ShouHuModeViewCallback extends ShouHuModeView.MicActionListener {
    final AudioPushActivity activity;

    ShouHuModeViewCallback(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatsCleared() {
        super.onSeatsCleared();
        // mixUserListView may be null here, so the online list is reloaded for the room only when
        // it is set.
        if (activity.mixUserListView != null) {
            activity.mixUserListView.loadUsers(activity.roomNumber);
        }
    }

    @Override
    public void onSelfOnMicChanged(final boolean isOnMic) {
        super.onSelfOnMicChanged(isOnMic);
        activity.bottomIconView.setMicStatus(isOnMic);
        if (isOnMic) {
            activity.refreshMicState(false);
        } else {
            activity.refreshMicState(false);
        }
    }

    @Override
    public void onZhuChiClick(final String userId, final String position) {
        // An empty or null id means no one holds the host seat, so the host user's menu opens
        // instead.
        if (!StringUtil.isEmptyOrNull(userId)) {
            if (activity.userCache.userid.equals(userId)) {
                activity.showOffMicConfirm();
            } else {
                activity.showUserCard(userId, null, false);
            }
        } else {
            activity.showUserMenu(activity.audioUserControl.getHostUser());
        }
    }

    @Override
    public void onSlotClick(final int slot) {
        super.onSlotClick(slot);
        activity.handleSeatIndex(slot);
    }

    @Override
    public void onMuteChanged(final boolean isMute) {
        super.onMuteChanged(isMute);
        if (isMute) {
            activity.refreshMicState(false);
        }
    }

    @Override
    public void onUserClick(final String userId, final boolean enable, final boolean isSelfSeat, final int slot) {
        activity.handleSeatClick(userId, enable, isSelfSeat, slot);
    }
}
