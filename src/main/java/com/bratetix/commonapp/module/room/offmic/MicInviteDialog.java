package com.bratetix.commonapp.module.room.offmic;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class MicInviteDialog extends BaseDialog {

    public MicInviteDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public MicInviteDialog(Context p0) {
        super(p0);
    }

    public void setListener(MicInviteListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class MicInviteListener {

        public void onInvite() {
        }
    }
}
