/*
 * On a successful unlike reply, posts one NotifyDynamicData for the post id given at construction,
 * with like_num -1 and islike "0", mirroring the like reply.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;

import org.greenrobot.eventbus.EventBus;

/**
 * An unlike takes one from the count and clears the liked mark.
 */
class UnlikeDynamicCallback extends DynamicActionCallback {

    UnlikeDynamicCallback(DynamicListLoader owner, String dynamicid) {
        super(owner, dynamicid);
    }

    @Override
    void onOk(ResponseResult result) {
        NotifyDynamicData data = new NotifyDynamicData();
        data.dynamicId = dynamicid;
        // A change of minus one, not a new total.
        data.like_num = -1;
        data.islike = "0";
        EventBus.getDefault().post(data);
    }
}
