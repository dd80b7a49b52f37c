package com.bratetix.commonapp.module.room.applylist.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class ApplyUserDialog extends BaseDialog {

    public ApplyUserDialog(Context p0) {
        super(p0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class ApplyUserListener {

        public void onConfirm() {
        }
    }
}
