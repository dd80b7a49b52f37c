package com.bratetix.commonapp.module.room.popup.pk;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class PkSourceDialog extends BaseDialog {

    public PkSourceDialog(Context p0) {
        super(p0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class SettingsListener {

        public void onAnotherPkSource() {
        }
    }
}
