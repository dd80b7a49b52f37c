package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class WanRefuseDialog extends BaseDialog {

    public WanRefuseDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public WanRefuseDialog(Context p0) {
        super(p0);
    }

    public void setInfo(Object p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
