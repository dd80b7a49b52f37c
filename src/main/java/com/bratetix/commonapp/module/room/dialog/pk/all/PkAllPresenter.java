/*
 * Sends the two PK requests through HttpHelper and keeps the state their callbacks read back:
 * listData for the user-list request and activity for the apply request. loadList creates listData
 * before the request because PkUserListCallback writes into it and posts it on EventBus, and
 * sendApply stores the activity first because PkApplyCallback shows results on it.
 */
package com.bratetix.commonapp.module.room.dialog.pk.all;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

public class PkAllPresenter {
    BaseActivity activity;
    Application application;
    /**
     * Reused across loads, so each EventBus post carries this same instance with only its list
     * replaced.
     */
    PkAllListData listData;

    public PkAllPresenter(Application application) {
        this.application = application;
    }

    public void loadList() {
        if (listData == null) {
            listData = new PkAllListData();
        }

        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/wait/list?", actionParam, new PkUserListCallback(this));
    }

    public void sendApply(BaseActivity activity) {
        this.activity = activity;
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        // Sends a fixed wait_time value of "60" with every application.
        actionParam.add("wait_time", "60");
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/wait/pk?", actionParam, new PkApplyCallback(this));
    }
}
