/*
 * Handles a 200 reply to buying one post. It posts a NotifyDynamicData with isbuy "1" on the
 * default EventBus so subscribers can update, then shows the server's api_msg on the activity.
 * Network failures and other codes go through DynamicActionCallback.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A bought post is marked bought so every list shows it unlocked.
 */
class BuyDynamicCallback extends DynamicActionCallback {
    final BaseActivity activity;

    BuyDynamicCallback(DynamicListLoader owner, String dynamicid, BaseActivity activity) {
        super(owner, dynamicid);
        this.activity = activity;
    }

    @Override
    void onOk(ResponseResult result) {
        NotifyDynamicData data = new NotifyDynamicData();
        data.dynamicId = dynamicid;
        data.isbuy = "1";
        EventBus.getDefault().post(data);
        activity.showApiSuccess(result.getApi_msg());
    }
}
