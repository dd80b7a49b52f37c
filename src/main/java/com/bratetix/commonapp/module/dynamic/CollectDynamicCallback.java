/*
 * Handles a 200 reply to a collect request by posting on the default EventBus that dynamicid now
 * has iscollect "1". Unlike the buy reply it shows no message, and errors are left to
 * DynamicActionCallback.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Marks the post collected.
 */
class CollectDynamicCallback extends DynamicActionCallback {

    CollectDynamicCallback(DynamicListLoader owner, String dynamicid) {
        super(owner, dynamicid);
    }

    @Override
    void onOk(ResponseResult result) {
        NotifyDynamicData data = new NotifyDynamicData();
        data.dynamicId = dynamicid;
        data.iscollect = "1";
        EventBus.getDefault().post(data);
    }
}
