package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;

import org.greenrobot.eventbus.EventBus;

/**
 * A deleted post is taken out of every list that shows it.
 */
class DeleteDynamicCallback extends DynamicActionCallback {

    DeleteDynamicCallback(DynamicListLoader owner, String dynamicid) {
        super(owner, dynamicid);
    }

    @Override
    void onOk(ResponseResult result) {
        DeleteDynamicData data = new DeleteDynamicData();
        // Posted only after a "200" reply, so lists drop the post only once the server has deleted
        // it.
        data.id = dynamicid;
        EventBus.getDefault().post(data);
    }
}
