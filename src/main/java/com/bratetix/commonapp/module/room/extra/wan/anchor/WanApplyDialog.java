package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.live.entity.WanApplyInfo;

public class WanApplyDialog extends BaseDialog {

    public WanApplyDialog(FullScreenPushActivity p0) {
        super(p0);
    }

    public WanApplyDialog(Context p0) {
        super(p0);
    }

    public void setApplyInfo(Object p0) {
    }

    public void setListener(WanApplyDialog.ApplyListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class ApplyListener {

        public void onAccept(WanApplyInfo wanApplyInfo) {
        }

        public void onReject(WanApplyInfo wanApplyInfo) {
        }
    }
}
