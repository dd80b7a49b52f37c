/*
 * Handles the HTTP reply to an outgoing call's create-room request. On success it parses the room
 * id into the activity, posts the join step and starts the connect inform. On failure or a parse
 * error it closes the screen. Each path sets responseReady last, which releases the waiting
 * JoinRoomTask.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.CreateOwtResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class CreateRoomCallback extends HttpCallback {
    final VoiceCallActivity activity;

    CreateRoomCallback(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        super.onFailure(callMessage, e);
        activity.hideLoading();
        activity.finish();
        // Set even on failure so the polling JoinRoomTask stops waiting.
        activity.responseReady = true;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        super.onSuccess(callMessage, s);
        try {
            Gson gson = new Gson();
            CreateOwtResponse owtResponse = gson.fromJson(s, CreateOwtResponse.class);
            activity.roomNumber = owtResponse.id;
            activity.post(new JoinAfterCreateTask(this));
            activity.sendConnectSignal();
        } catch (Exception e) {
            activity.showParseError();
            activity.finish();
        }
        activity.responseReady = true;
    }
}
