package com.bratetix.commonapp.module.room.extra.pk;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class PkTypeDialog extends BaseDialog {

    public PkTypeDialog(Context p0) {
        super(p0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class PkToListener {

        public void onConfirmClick(String gametype, String gameresult) {
        }

        public void onRandomClick(String gameresult) {
        }
    }
}
