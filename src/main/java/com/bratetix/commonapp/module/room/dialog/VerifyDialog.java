package com.bratetix.commonapp.module.room.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class VerifyDialog extends BaseDialog {

    public VerifyDialog(HomeActivity p0) {
        super(p0);
    }

    public VerifyDialog(Context p0) {
        super(p0);
    }

    public void setListener(VerifyDialogListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class VerifyDialogListener {

        public void onCancel(VerifyDialog dialog) {
        }

        public void onConfirm(VerifyDialog dialog) {
        }
    }
}
