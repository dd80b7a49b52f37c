/*
 * Handles the result of joining a room. On success it stores the ConferenceInfo on the helper and
 * starts the common-stream subscription, then tells joinRoomListener. A failure is only passed on
 * to that listener.
 */
package com.bratetix.rtcowt;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceInfo;

class JoinRoomCallback implements ActionCallback<ConferenceInfo> {
    final OWTHelper helper;

    JoinRoomCallback(OWTHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(OwtError e) {
        if (helper.joinRoomListener != null) {
            OWTJoinRoomListener.FailureInfo info = new OWTJoinRoomListener.FailureInfo();
            helper.joinRoomListener.onFailure(info);
        }
    }

    @Override
    public void onSuccess(final ConferenceInfo conferenceInfo) {
        // Set before subscribing; PublishCallback later builds its stream URL and success info
        // from this conference id.
        helper.conferenceInfo = conferenceInfo;
        helper.subscribeCommonStream();
        if (helper.joinRoomListener != null) {
            OWTJoinRoomListener.SuccessInfo info = new OWTJoinRoomListener.SuccessInfo();
            helper.joinRoomListener.onSuccess(info);
        }
    }
}
