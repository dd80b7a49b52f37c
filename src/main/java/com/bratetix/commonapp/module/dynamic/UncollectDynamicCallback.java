/*
 * On a successful uncollect reply, posts one NotifyDynamicData on the default EventBus for the
 * post id given at construction, with iscollect "0" and no like fields set.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Clears the collected mark.
 */
class UncollectDynamicCallback extends DynamicActionCallback {

    UncollectDynamicCallback(DynamicListLoader owner, String dynamicid) {
        super(owner, dynamicid);
    }

    @Override
    void onOk(ResponseResult result) {
        NotifyDynamicData data = new NotifyDynamicData();
        data.dynamicId = dynamicid;
        data.iscollect = "0";
        EventBus.getDefault().post(data);
    }
}
