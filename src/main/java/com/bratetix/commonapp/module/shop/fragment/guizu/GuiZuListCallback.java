/*
 * Parses the list request's JSON with Gson and passes the outcome to GuiZuPresenter.deliverResult,
 * tagged with the caller's request type. With api_code "200", a non-empty item list is sorted by
 * GuiZuItemComparator and its first item is marked selected. An empty tequan list is then filled
 * from PrivilegeData. Any other code, a network failure or an exception delivers null instead. A
 * parse exception is also reported through HttpHelper.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.PrivilegeData;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;
import java.util.Collections;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

class GuiZuListCallback extends HttpCallback {
    final GuiZuPresenter presenter;
    final int requestType;

    GuiZuListCallback(GuiZuPresenter presenter, int requestType) {
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            GuiZuBuyListResponse response = new Gson()
                    .fromJson(result, GuiZuBuyListResponse.class);
            // A null response or a missing api_code throws here. The catch below turns that into a
            // null result.
            if (response.getApi_code().equals("200")) {
                ArrayList<GuiZuBuyItem> buyItems = response.data;
                if (!ListUtil.isEmptyOrNull(buyItems)) {
                    Collections.sort(buyItems, new GuiZuItemComparator());
                    buyItems.get(0).selected = true;
                    response.data = buyItems;
                    // Default privileges are filled in only when items exist. An empty item list
                    // is delivered with tequan as it arrived.
                    if (ListUtil.isEmptyOrNull(response.tequan)) {
                        response.tequan = PrivilegeData.buildPrivilegeList();
                    }
                }
                presenter.deliverResult(response, requestType);
            } else {
                presenter.deliverResult(null, requestType);
            }
        } catch (Exception e) {
            presenter.deliverResult(null, requestType);
            HttpHelper.getInstance(presenter.application).reportParseError(call, result);
        }
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        presenter.deliverResult(null, requestType);
    }
}
