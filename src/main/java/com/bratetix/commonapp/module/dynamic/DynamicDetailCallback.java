/*
 * Parses the detail reply straight into a DynamicItem and passes it to the loader's setDetail.
 * Every API or parse failure passes null instead. A network failure only shows the error and does
 * not call setDetail.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The detail reply is the post itself; a post the server refuses goes out as null, which closes
 * the detail page.
 */
class DynamicDetailCallback extends HttpCallback {
    final DynamicListLoader owner;

    DynamicDetailCallback(DynamicListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        if (owner.baseActivity != null) {
            owner.baseActivity.showNetException();
        }
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            DynamicItem item = new Gson().fromJson(result, DynamicItem.class);
            if (item.getApi_code().equals("200")) {
                owner.setDetail(item);
            } else {
                if (owner.baseActivity != null) {
                    owner.baseActivity.showApiError(item.getApi_msg());
                }
                // Called after the error message, so a refused post still reaches setDetail, as
                // null.
                owner.setDetail(null);
            }
        } catch (Exception e) {
            // Unlike DynamicActionCallback, a parse failure shows nothing on the activity; the
            // body is logged and null is passed on.
            HttpHelper.getInstance(owner.application).logParseError(call, result);
            owner.setDetail(null);
        }
    }
}
