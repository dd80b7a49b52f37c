package com.bratetix.commonapp.module.room.pkfriend;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.panel.pk.PkEntryPanel;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class RankDialog extends BaseDialog {

    public RankDialog(FullScreenPushActivity p0) {
        super(p0);
    }

    public RankDialog(Context p0) {
        super(p0);
    }

    public void setCallback(PkEntryPanel.EntryListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
