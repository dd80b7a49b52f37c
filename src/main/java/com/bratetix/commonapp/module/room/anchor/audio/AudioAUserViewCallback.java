/*
 * Routes seat and user events from the audio user view to the push activity, which then shows a
 * user card, the host-seat menu or an off-mic confirm, or handles the seat index or tap itself.
 * Each handler reads state held on the activity: the cached user, the room number and the audio
 * user control. The activity must have set these before events arrive.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;

import lib.util.StringUtil;

class AudioAUserViewCallback extends AudioAUserView.AudioUserListener {
    final AudioPushActivity activity;

    AudioAUserViewCallback(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(final String userid, final String position) {
        // A non-empty id means the seat is occupied. An empty or null id falls through to the
        // host-seat menu below.
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.userCache.userid.equals(userid)) {
                // Tapping one's own seat shows the user card only when the host seat is enabled
                // and the cached user's number equals the room number. Otherwise the user is asked
                // to leave the mic.
                if (activity.audioUserControl.isHostSeatEnabled() && activity.roomNumber.equals(activity.userCache.usernumber)) {
                    activity.showUserCard(userid, null, false);
                } else {
                    activity.showOffMicConfirm();
                }
            } else {
                activity.showUserCard(userid, null, false);
            }
        } else {
            // empty seat: open the menu for the host seat
            activity.showUserMenu(activity.audioUserControl.getHostUser());
        }
    }

    @Override
    public void onSelfOnMicChanged(final boolean isonmic) {
        super.onSelfOnMicChanged(isonmic);
        activity.bottomIconView.setMicStatus(isonmic);
        if (isonmic) {
            activity.refreshMicState(false);
        } else {
            activity.refreshMicState(false);
        }
    }


    @Override
    public void onSeatClick(final int index) {
        super.onSeatClick(index);
        activity.handleSeatIndex(index);
    }

    @Override
    public void onVoiceChanged(final boolean isOn) {
        super.onVoiceChanged(isOn);
        if (isOn) {
            activity.refreshMicState(false);
        }
    }

    @Override
    public void onSeatTap(final String seatId, final boolean emptySeat, final boolean selfSeat, final int enterType) {
        activity.handleSeatClick(seatId, emptySeat, selfSeat, enterType);
    }
}
