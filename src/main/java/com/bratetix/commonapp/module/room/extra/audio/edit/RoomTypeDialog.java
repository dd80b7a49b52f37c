package com.bratetix.commonapp.module.room.extra.audio.edit;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingActivity;
import com.bratetix.commonapp.module.room.extra.audio.RoomTypeListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class RoomTypeDialog extends BaseDialog {

    public RoomTypeDialog(RoomSettingActivity p0) {
        super(p0);
    }

    public RoomTypeDialog(Context p0) {
        super(p0);
    }

    public void setListener(RoomTypeListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
