/*
 * Turns the list reply into the flat item list the fragment shows, then posts the loader's shared
 * listData on the EventBus. Groups are flattened in order, and items rejected by canShowInList are
 * dropped. A network failure, a code other than "200" or a parse error sets the list to null
 * instead.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiGroup;
import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiItem;
import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

class ChengWeiListCallback extends HttpCallback {
    final ChengWeiDataLoader loader;

    ChengWeiListCallback(ChengWeiDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage call, Throwable exp) {
        // requestList creates listData before this callback is made, so it is non-null here.
        loader.listData.list = null;
        EventBus.getDefault().post(loader.listData);
    }

    @Override
    public void onSuccess(CallMessage call, String method) {
        try {
            Gson gson = new Gson();
            ChengWeiListResponse response = gson.fromJson(method, ChengWeiListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<ChengWeiItem> result = null;
                if (!ListUtil.isEmptyOrNull(response.data)) {
                    result = new ArrayList<>();
                    // Example: groups holding 3 and 2 items, one of them hidden, give a result of
                    // 4 items in group order.
                    for (ChengWeiGroup group : response.data) {
                        if (!ListUtil.isEmptyOrNull(group.tietiao)) {
                            for (ChengWeiItem item : group.tietiao) {
                                if (item.canShowInList()) {
                                    result.add(item);
                                }
                            }
                        }
                    }
                }

                // An empty result is stored as null, so subscribers only test for null to see that
                // nothing usable arrived.
                if (ListUtil.isEmptyOrNull(result)) {
                    loader.listData.list = null;
                } else {
                    loader.listData.list = result;
                }
            } else {
                loader.listData.list = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(loader.application).reportBadResponse(call, method);
            loader.listData.list = null;
        }
        // Posted on success, error code and parse failure alike, so the helper's updateList still
        // runs and ends the pull.
        EventBus.getDefault().post(loader.listData);
    }
}
