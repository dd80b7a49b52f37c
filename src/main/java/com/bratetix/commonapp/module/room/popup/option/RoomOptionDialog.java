package com.bratetix.commonapp.module.room.popup.option;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class RoomOptionDialog extends BaseDialog {

    public RoomOptionDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public RoomOptionDialog(Context p0) {
        super(p0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
