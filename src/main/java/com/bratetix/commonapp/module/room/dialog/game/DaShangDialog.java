package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class DaShangDialog extends BaseDialog {

    public DaShangDialog(Context p0) {
        super(p0);
    }

    public void setGiftInfo(String p0, String p1, String p2) {
    }

    public void setOnConfirmListener(RewardTipDialog.OnConfirmListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
