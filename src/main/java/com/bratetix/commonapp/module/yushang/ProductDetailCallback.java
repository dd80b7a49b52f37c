/*
 * Handles a product-detail reply by setting productDetailData.info on the data manager and posting
 * that object on EventBus. Only api code "200" keeps the detail. Any other code, a parse failure
 * or a network failure clears info to null before posting. Subscribers therefore always get one
 * event per reply and must handle a null detail.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProductDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class ProductDetailCallback extends HttpCallback {

    final YuShangDataManager outer;

    ProductDetailCallback(YuShangDataManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        outer.productDetailData.info = null;
        EventBus.getDefault().post(outer.productDetailData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ProductDetailResponse data = new Gson().fromJson(result, ProductDetailResponse.class);
            // Written with the literal first, so a missing code is a mismatch rather than an
            // exception.
            if ("200".equals(data.getApi_code())) {
                outer.productDetailData.info = data.data;
            } else {
                outer.productDetailData.info = null;
            }
        } catch (Exception e) {
            outer.productDetailData.info = null;
            HttpHelper.getClient(outer.application).handleParseError(callMessage, result);
        }
        // Every success-path outcome reaches this post, including the catch branch.
        EventBus.getDefault().post(outer.productDetailData);
    }

}
