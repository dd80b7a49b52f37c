package com.bratetix.commonapp.module.room.seat.manage;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.normal.SeatManageListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class SeatManageDialog extends BaseDialog {

    public SeatManageDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public SeatManageDialog(Context p0) {
        super(p0);
    }

    public void setHasUser(boolean p0) {
    }

    public void setListener(SeatManageListener p0) {
    }

    public void setSeat(String p0) {
    }

    public void setSelfOnMic(boolean p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
