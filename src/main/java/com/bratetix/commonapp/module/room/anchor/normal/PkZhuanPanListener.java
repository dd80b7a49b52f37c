package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;

/**
 * The result of the PK punishment wheel goes into the message list.
 */
class PkZhuanPanListener extends PKZhuanPanWebRL.ResultListener {
    final FullScreenPushActivity activity;

    PkZhuanPanListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        super.onResult(result);
        // Both getVerboseInfo calls must return the same object, or the message set here is not
        // the one handled.
        activity.getVerboseInfo().setMsg(result);
        activity.roomMsgRL.handleVerbose(activity.getVerboseInfo());
    }
}
