/*
 * Turns the outcome of one tag request into a single call to TagListManager.dispatchTags, passing
 * the status object the request was made for. Network failure, a non-"200" api_code and any
 * exception while parsing all dispatch null tags. Only the parse path also reports the raw result
 * through HttpHelper.
 */
package com.bratetix.commonapp.module.taglist;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.tag.TagResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class TagListCallback extends HttpCallback {
    final TagListManager manager;
    final Object status;

    TagListCallback(TagListManager manager, Object status) {
        this.manager = manager;
        this.status = status;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        manager.dispatchTags(status, null);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            Gson gson = new Gson();
            TagResponse response = gson.fromJson(result, TagResponse.class);
            // An empty or missing body or code throws here; the catch below treats that as a
            // failure and reports it.
            if (response.getApi_code().equals("200")) {
                manager.dispatchTags(status, response.data);
            } else {
                manager.dispatchTags(status, null);
            }
        } catch (Exception e) {
            manager.dispatchTags(status, null);
            HttpHelper.getInstance(manager.application).reportError(message, result);
        }
    }
}
