package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.viewer.game.GameRoomActivity;
import com.bratetix.commonapp.module.room.viewer.game.PayModeTipListener;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class PayModeTipDialog extends BaseDialog {

    public PayModeTipDialog(GameRoomActivity p0) {
        super(p0);
    }

    public PayModeTipDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public PayModeTipDialog(Context p0) {
        super(p0);
    }

    public void setListener(PayModeTipListener p0) {
    }

    public void setTipText(String p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
