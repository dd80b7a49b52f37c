/*
 * Turns a wan list reply into a list for manager.dispatchList. Success and failure both end in
 * exactly one dispatch, and it is never passed null.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * A wan list reply: the "data" items of a "200" answer, or an empty list for anything else, go to
 * the manager's status events.
 */
public class WanListCallback extends HttpCallback {
    private final WanListManager manager;

    public WanListCallback(WanListManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        ArrayList<WanItem> list = null;
        try {
            JSONObject obj = new JSONObject(result);
            // optString returns an empty string for a missing api_code, so such a reply counts as
            // a failure, and code "200" without a data array also leaves list null.
            if ("200".equals(obj.optString("api_code")) && obj.optJSONArray("data") != null) {
                list = new Gson().fromJson(obj.optJSONArray("data").toString(), new TypeToken<ArrayList<WanItem>>() {
                }.getType());
            }
        } catch (Exception ignored) {
        }
        // For example, {"api_code":"500"} or unparsable text both reach this line with list null
        // and dispatch an empty list.
        manager.dispatchList(list == null ? new ArrayList<>() : list);
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A failed request is handled like an empty reply.
        manager.dispatchList(new ArrayList<>());
    }
}
