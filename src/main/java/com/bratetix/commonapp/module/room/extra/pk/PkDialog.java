package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class PkDialog extends BaseDialog {

    public PkDialog(FullScreenPushActivity p0) {
        super(p0);
    }

    public PkDialog(Context p0) {
        super(p0);
    }

    public void setListener(PkDialog.PkDialogListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class PkDialogListener {

        public void onContinueClick() {
        }

        public void onEndClick() {
        }
    }
}
