/*
 * On a successful like reply, posts one NotifyDynamicData on the default EventBus for the post id
 * given at construction, with like_num 1 and islike "1".
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;

import org.greenrobot.eventbus.EventBus;

/**
 * A like adds one to the count and marks the post liked.
 */
class LikeDynamicCallback extends DynamicActionCallback {

    LikeDynamicCallback(DynamicListLoader owner, String dynamicid) {
        super(owner, dynamicid);
    }

    @Override
    void onOk(ResponseResult result) {
        NotifyDynamicData data = new NotifyDynamicData();
        data.dynamicId = dynamicid;
        // Sent as a change of one; the unlike reply sends -1 instead.
        data.like_num = 1;
        data.islike = "1";
        EventBus.getDefault().post(data);
    }
}
