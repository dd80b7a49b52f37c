package com.bratetix.commonapp.module.room.dialog.redpack;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.normal.RedPackDialogListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;
import com.bratetix.live.entity.HBQInfo;

public class RedPackDialog extends BaseDialog {

    public RedPackDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public RedPackDialog(Context p0) {
        super(p0);
    }

    public void setInfo(HBQInfo p0) {
    }

    public void setListener(RedPackDialogListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
