package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class UserStateDialog extends BaseDialog {

    public UserStateDialog(Context p0) {
        super(p0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class UserStateListener {

        public void onAgree() {
        }

        public void onDissent() {
        }
    }
}
