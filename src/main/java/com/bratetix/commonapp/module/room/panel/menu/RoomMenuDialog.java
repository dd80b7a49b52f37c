package com.bratetix.commonapp.module.room.panel.menu;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.applylist.dialog.ApplyUserDialog;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class RoomMenuDialog extends BaseDialog {

    public RoomMenuDialog(Context p0) {
        super(p0);
    }

    public void setApplied(boolean p0) {
    }

    public void setListener(ApplyUserDialog.ApplyUserListener p0) {
    }

    public void setMicEnabled(boolean p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
