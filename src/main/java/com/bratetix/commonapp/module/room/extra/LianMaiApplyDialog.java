package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class LianMaiApplyDialog extends BaseDialog {

    public LianMaiApplyDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public LianMaiApplyDialog(Context p0) {
        super(p0);
    }

    public void setListener(UserStateDialog.UserStateListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
