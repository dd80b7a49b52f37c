/*
 * Finishes a publish. On success it records the Publication on the helper and sends the server a
 * JSON Patch that adds the stream to the "common" view. It then reports the conference and stream
 * ids to publishListener. On failure only the error message is passed along.
 */
package com.bratetix.rtcowt;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.Publication;

class PublishCallback implements ActionCallback<Publication> {

    final OWTHelper helper;

    PublishCallback(OWTHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(OwtError ex) {
        Log.d("OWTHelper", "onFailure: publish " + ex.errorMessage);
        if (helper.publishListener != null) {
            OWTPublishListener.FailureInfo info = new OWTPublishListener.FailureInfo();
            info.errmsg = ex.errorMessage;
            helper.publishListener.onFailure(info);
        }
    }

    @Override
    public void onSuccess(Publication publication) {
        helper.publication = publication;

        // The body is a JSON Patch array such as
        // [{"op":"add","path":"/info/inViews","value":"common"}], sent by PATCH to
        // serverUrl/rooms/{conference id}/streams/{publication id}.
        try {
            JSONArray ja = new JSONArray();
            JSONObject js = new JSONObject();
            js.put("op", "add");
            js.put("path", "/info/inViews");
            js.put("value", "common");
            ja.put(js);
            String urlRequest = helper.serverUrl + "/rooms/" + helper.conferenceInfo.id() + "/streams/" + helper.publication.id();
            helper.httpRequest(urlRequest, "PATCH", ja.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is only told when conferenceInfo is present, since conferenceid is read
        // from it.
        if (helper.publishListener != null && helper.conferenceInfo != null) {
            OWTPublishListener.SuccessInfo info = new OWTPublishListener.SuccessInfo();
            info.conferenceid = helper.conferenceInfo.id();
            info.streamid = publication.id();
            helper.publishListener.onSuccess(info);
        }
    }
}
