/*
 * Builds and sends the earnings-page requests. Each public method stores the calling activity,
 * fills an ActionParam with fields such as moneyfrom, type or amount, and posts to a v5 URL,
 * pairing it with its callback class. The callbacks use the app and activity fields to show
 * feedback, and their success paths call requestShouyi again. Because one activity field is
 * shared, the most recent call decides where pending replies are shown.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpClient.ActionParam;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.util.StringUtil;

public class WithdrawRequest {
    Application app;
    /**
     * Set by every public method before its request is sent. Callbacks read it when the reply
     * arrives, so it must not be null by then.
     */
    BaseActivity activity;

    /**
     * Only the application is stored; activity stays null until a request method runs.
     */
    public WithdrawRequest(Application application) {
        app = application;
    }

    public void withdrawXingtan(BaseActivity activity) {// 兴探提现币兑换
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("moneyfrom", "xingtan_tixian");
        postExchange(actionParam);
    }

    public void requestWithdrawTime(BaseActivity activity) {// 请求极币提现时间与次数
        this.activity = activity;
        // No parameters are sent; the reply is turned into a WithDrawInfoResponse event by
        // WithDrawInfoCallback.
        HttpHelper.getInstance(app).doRequest(ApiUrls.WEB_HOST + "v5/withdraw-time?", null, new WithDrawInfoCallback(this));
    }

    public void requestWithdrawTime2(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.getInstance(app).doRequest(ApiUrls.WEB_HOST + "v5/withdraw-time2?", null, new WithDrawInfo2Callback(this));
    }

    public void requestShouyi(BaseActivity activity) {// 收益页面查询接口
        this.activity = activity;
        HttpHelper.getInstance(app).doRequest(ApiUrls.WEB_HOST + "v5/game/shouyi?", null, new PointDetailCallback(this));

    }

    public void requestGameWithdraw(BaseActivity activity) {// 游戏币提现
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("moneyfrom", "game");
        actionParam.add("tixian_type", "2");
        // The game, xingtan_chongzhi and type-2 xingtan variants differ only in moneyfrom. All
        // three send tixian_type 2 to the default withdraw endpoint.
        postDefaultWithdraw(actionParam);
    }

    public void requestRecharge(BaseActivity activity) {// 兴探充值币提现
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("moneyfrom", "xingtan_chongzhi");
        actionParam.add("tixian_type", "2");

        postDefaultWithdraw(actionParam);
    }

    public void requestWithdrawType2(BaseActivity activity) {// 兴探提现方式2
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("moneyfrom", "xingtan_tixian");
        actionParam.add("tixian_type", "2");

        postDefaultWithdraw(actionParam);
    }

    public void requestGameExchange(BaseActivity activity) {// 游戏币兑换
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("moneyfrom", "game");
        postExchange(actionParam);
    }

    public void requestRechargeExchange(BaseActivity activity) {// 兴探充值币兑换
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("moneyfrom", "xingtan_chongzhi");
        postExchange(actionParam);
    }


    public void withdrawPoint2(BaseActivity activity, String point) {// 极币提现，走withdraw2接口
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("drawpoint", point);
        actionParam.add("moneyfrom", "point");

        // Goes to withdraw2 with the drawpoint and moneyfrom fields. withdrawPoint below instead
        // sends amount and type to the default withdraw endpoint.
        postWithdraw(actionParam, "withdraw2?");
    }

    public void withdrawPoint(BaseActivity activity, String point) {// 极币提现
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("amount", point);
        actionParam.add("type", "point");

        postDefaultWithdraw(actionParam);
    }

    public void exchangeAmount(BaseActivity activity, String amount) {// 兑换
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("amount", amount);// 不传type

        postExchange(actionParam);
    }


    public void rechargeChatPoint(BaseActivity activity, String amount) {// 聊天币提现
        this.activity = activity;
        ActionParam actionParam = new ActionParam();
        actionParam.add("amount", amount);
        actionParam.add("moneyfrom", "chatpoint");
        postDefaultWithdraw(actionParam);
    }

    private void postExchange(ActionParam actionParam) {
        // Every exchange variant ends here and shares ExchangeCallback, whose success path
        // refreshes the user and re-queries earnings.
        HttpHelper.getInstance(app).doRequest(ApiUrls.WEB_HOST + "v5/exchange?", actionParam, new ExchangeCallback(this));
    }

    private void postWithdraw(ActionParam actionParam, String url2) {
        // A null or empty path falls back to "withdraw?". So postDefaultWithdraw reaches WEB_HOST
        // + "v5/withdraw?", and withdrawPoint2 reaches WEB_HOST + "v5/withdraw2?".
        if (StringUtil.isEmptyOrNull(url2)) {
            url2 = "withdraw?";
        }
        HttpHelper.getInstance(app).doRequest(ApiUrls.WEB_HOST + "v5/" + url2, actionParam, new WithdrawCallback(this));
    }


    private void postDefaultWithdraw(ActionParam actionParam) {
        postWithdraw(actionParam, null);
    }

}
