package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;

/**
 * The result of the PK punishment wheel goes into the message list.
 */
class PkZhuanPanCallback extends PKZhuanPanWebRL.ResultListener {
    final FullScreenPullActivity activity;

    PkZhuanPanCallback(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        super.onResult(result);
        // The shared verbose info is overwritten with the result before it goes into the message
        // list.
        activity.getVerboseInfo().setMsg(result);
        activity.roomMsgView.handleVerbose(activity.getVerboseInfo());
    }
}
