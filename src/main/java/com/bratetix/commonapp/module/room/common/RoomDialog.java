package com.bratetix.commonapp.module.room.common;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class RoomDialog extends BaseDialog {

    public RoomDialog(Context p0) {
        super(p0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
