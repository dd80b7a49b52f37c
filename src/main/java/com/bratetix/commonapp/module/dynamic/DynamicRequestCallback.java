package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Reply of a report: the server's message is shown on success.
 */
class DynamicRequestCallback extends DynamicActionCallback {

    DynamicRequestCallback(DynamicListLoader owner) {
        super(owner, null);
    }

    @Override
    void onOk(ResponseResult result) {
        // The report's result message is shown only when the loader has an activity attached.
        if (owner.baseActivity != null) {
            owner.baseActivity.showApiSuccess(result.getApi_msg());
        }
    }
}
