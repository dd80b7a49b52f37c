/*
 * Turns a WxPayResponse payment reply into a request sent through the WX open SDK. A program-pay
 * reply launches a mini program by originalId and path; any other successful reply sends an app
 * PayReq built from the order fields. The SDK handle is stored on PayChooseActivity and shared
 * across calls. Non-200 codes show api_msg, and exceptions hide loading and go to
 * handleParseError.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.WxPayResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class WxPayCallback extends HttpCallback {

    final PayChooseActivity activity;

    WxPayCallback(PayChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            WxPayResponse response = new Gson().fromJson(s, WxPayResponse.class);
            if (response.getApi_code().equals("200")) {

                // The API handle is created and registered only once, with the appid of the first
                // successful reply. Later replies reuse it even if their appid differs.
                if (activity.wxApi == null) {
                    activity.wxApi = WXAPIFactory.createWXAPI(activity, response.appid);
                    activity.wxApi.registerApp(response.appid);
                }

                if (response.isProgramPay()) {
                    // 拉取小程序支付
                    WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
                    request.userName = response.originalId;
                    request.path = response.path;
                    activity.wxApi.sendReq(request);
                } else {
                    // app wx支付
                    PayReq request = new PayReq();
                    request.appId = response.appid;
                    request.partnerId = response.partnerid;
                    request.prepayId = response.prepayid;
                    request.nonceStr = response.noncestr;
                    request.timeStamp = response.timestamp;
                    request.packageValue = response.packageValue;
                    request.sign = response.sign;
                    activity.wxApi.sendReq(request);
                }
            } else {
                activity.showError(response.getApi_msg());
            }
        } catch (Exception e) {
            activity.hideLoading();
            HttpHelper.getInstance(activity.getApplication()).handleParseError(callMessage, s);
        }
    }

    /**
     * Network failures are not shown to the user by this callback.
     */
    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }
}
