/*
 * Handles the reply to each withdraw call that WithdrawRequest routes through postWithdraw. The
 * body is parsed as a WithDrawResponse, and its api_code picks the outcome. Success refreshes the
 * user and re-queries earnings, "598" logs the user out, and codes 105, 104 and 103 open a page
 * where the user can supply what the withdrawal requires. All UI work goes through the activity
 * most recently stored on the WithdrawRequest, so that field must be set before the request is
 * sent.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.pojo.shouyi.WithDrawResponse;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class WithdrawCallback extends HttpCallback {

    final WithdrawRequest manager;

    WithdrawCallback(WithdrawRequest withdrawRequest) {
        super();
        manager = withdrawRequest;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            WithDrawResponse responseResult = gson.fromJson(result, WithDrawResponse.class);
            String api_code = responseResult.getApi_code();
            // Same follow-up as an exchange success: a toast, a user refresh, then a new earnings
            // query that ends in a PointDetailResponse event.
            if (api_code.equals("200")) {// 成功
                manager.activity.showToast(responseResult.getApi_msg());
                UserManager.postUserQuery();
                manager.requestShouyi(manager.activity);
            } else if (api_code.equals("598")) {// 被踢
                manager.activity.showToastShort(responseResult.getApi_msg(manager.activity.getResources().getString(R.string.default_userout_tip)));
                UserOutData outData = new UserOutData();
                outData.loginOut();
            } else {
                // Each of these codes passes a different string resource to getApi_msg, then opens
                // the page named by its router key. The one exception is 103 while verification is
                // pending, which opens no page.
                switch (api_code) {
                    case "105":
                        manager.activity.showToastShort(responseResult.getApi_msg(manager.activity.getResources().getString(R.string.default_nomobile_tip)));
                        PageRouter.getActivity("BINDMOBILEACTIVITY").startActivity(manager.activity, null);
                        break;
                    case "104":
                        manager.activity.showToastShort(responseResult.getApi_msg(manager.activity.getResources().getString(R.string.default_nowx_tip)));
                        PageRouter.getActivity("BINDWXACTIVITY").startActivity(manager.activity, null);
                        break;
                    case "103":
                        UserCache userCache = UserCache.getInstance().getCache();
                        // If the cached user is already being verified, only the toast is shown;
                        // otherwise the identity page is opened after it.
                        if (userCache.isVerifing()) {
                            manager.activity.showToastShort(responseResult.getApi_msg(manager.activity.getResources().getString(R.string.default_iden_ing)));
                        } else {
                            manager.activity.showToastShort(responseResult.getApi_msg(manager.activity.getResources().getString(R.string.default_iden_no)));
                            PageRouter.getActivity("IDENTITYACTIVITY").startActivity(manager.activity, null);
                        }
                        break;
                    default:
                        manager.activity.showToastShort(responseResult.getApi_msg());
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception here, including a null api_code hitting equals or switch, is reported
            // as a parse error with the raw body.
            manager.activity.showParseException();
            HttpHelper.getInstance(manager.app).handleParseError(callMessage, result);
        }
    }
}
