/*
 * Receives conference client events and relays them to the helper's clientObserver when one is
 * set. On a server disconnect it disposes and drops the local stream, then clears publication,
 * remote stream and subscription before notifying. This way the observer sees a helper with no
 * live media references. Join and stream-added events are logged with their ids and then forwarded
 * as freshly created JoinInfo and StreamInfo objects.
 */
package com.bratetix.rtcowt;

import android.util.Log;

import owt.conference.ConferenceClient;
import owt.conference.Participant;
import owt.conference.RemoteStream;

class ConferenceListener implements ConferenceClient.ConferenceClientObserver {

    final OWTHelper helper;

    ConferenceListener(OWTHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onServerDisconnected() {
        // With no local stream the disposal is skipped, but the other references below are still
        // cleared.
        if (helper.localStream != null) {
            helper.localStream.dispose();
            helper.localStream = null;
        }

        // These fields are cleared even when no observer is registered.
        helper.publication = null;
        helper.remoteStream = null;
        helper.subscription = null;

        if (helper.clientObserver != null) {
            helper.clientObserver.onDisconnected();
        }
    }

    @Override
    public void onParticipantJoined(Participant participantEvent) {
        String userid = participantEvent.userId;
        String role = participantEvent.role;
        String id = participantEvent.id;
        Log.d("OWTHelper", "onParticipantJoined: userid =" + userid);
        Log.d("OWTHelper", "onParticipantJoined: role =" + role);
        Log.d("OWTHelper", "onParticipantJoined: id =" + id);
        if (helper.clientObserver != null) {
            OWTClientObserver.JoinInfo joinInfo = new OWTClientObserver.JoinInfo();
            helper.clientObserver.onParticipantJoined(joinInfo);
        }

    }

    @Override
    public void onStreamAdded(RemoteStream streamEvent) {
        String id = streamEvent.id();
        String origin = streamEvent.origin();
        Log.d("OWTHelper", "onStreamAdded: id =" + id);
        Log.d("OWTHelper", "onStreamAdded: origin =" + origin);

        if (helper.clientObserver != null) {
            OWTClientObserver.StreamInfo streamInfo = new OWTClientObserver.StreamInfo();
            helper.clientObserver.onStreamAdded(streamInfo);
        }
    }

    @Override
    public void onMessageReceived(String streamid, String userId, String message) {
    }
}
