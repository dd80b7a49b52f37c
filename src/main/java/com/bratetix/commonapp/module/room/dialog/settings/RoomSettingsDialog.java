package com.bratetix.commonapp.module.room.dialog.settings;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.normal.RoomSettingsListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class RoomSettingsDialog extends BaseDialog {

    public RoomSettingsDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public RoomSettingsDialog(Context p0) {
        super(p0);
    }

    public void setListener(RoomSettingsListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
