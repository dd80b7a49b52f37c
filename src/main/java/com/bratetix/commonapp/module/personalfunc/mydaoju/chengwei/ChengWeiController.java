/*
 * Sends the HTTP requests that list, buy and switch on or off the user's ChengWei items, each to
 * WEB_HOST plus a v5/tietiao path and a trailing "?". Each call hands this controller to its
 * callback object, so the callbacks in this package can read the shared fields listData,
 * activeData and activity. The three action methods store the calling activity and show its wait
 * progress before the request goes out; loadList does neither.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;

public class ChengWeiController {

    /**
     * Package-private, so the callbacks in this package can reach this state. Each action call
     * replaces activity, so it always holds the most recent caller.
     */
    Application application;
    MyChengWeiListData listData;
    ActiveChengWeiData activeData;
    BaseActivity activity;

    public ChengWeiController(Application application) {
        this.application = application;
    }

    public void loadList() {
        if (listData == null) {
            listData = new MyChengWeiListData();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.WEB_HOST)
                .append("v5/tietiao/myTietiao")
                .append("?");
        HttpHelper.getInstance(application)
                .request(sb.toString(), null, new ChengWeiListCallback(this));
    }

    /**
     * Sends giftid with use=0 through ChengWeiCancelCallback. The id is recorded in activeData
     * first, so the callback can see which item the request was for.
     */
    public void activateChengWei(BaseActivity activity,String zuojiaid) {
        if (activeData == null) {
            activeData = new ActiveChengWeiData();
        }
        activeData.zuojiaid = zuojiaid;
        this.activity = activity;
        activity.showWaitProgress();
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.WEB_HOST)
                .append("v5/tietiao/active")
                .append("?");
        RequestParam param = new HttpClient.ActionParam();
        param.add("giftid", zuojiaid);
        param.add("use", "0");
        HttpHelper.getInstance(application)
                .request(sb.toString(), param, new ChengWeiCancelCallback(this));
    }

    /**
     * Unlike the two active calls, this leaves activeData untouched; the response goes to
     * ChengWeiRefreshCallback.
     */
    public void buyChengWei(BaseActivity activity, String frameId){
        this.activity = activity;
        activity.showWaitProgress();
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.WEB_HOST)
                .append("v5/tietiao/buy")
                .append("?");
        RequestParam param = new HttpClient.ActionParam();
        param.add("giftid", frameId);
        HttpHelper.getInstance(application)
                .request(sb.toString(), param, new ChengWeiRefreshCallback(this));
    }

    /**
     * Makes the same request as activateChengWei, but with use=1 and ChengWeiRenewCallback.
     */
    public void useChengWei(BaseActivity activity, String frameId) {
        if (activeData == null) {
            activeData = new ActiveChengWeiData();
        }
        activeData.zuojiaid = frameId;
        this.activity = activity;
        activity.showWaitProgress();
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.WEB_HOST)
                .append("v5/tietiao/active")
                .append("?");
        RequestParam param = new HttpClient.ActionParam();
        param.add("giftid", frameId);
        param.add("use", "1");
        HttpHelper.getInstance(application)
                .request(sb.toString(), param, new ChengWeiRenewCallback(this));
    }
}
