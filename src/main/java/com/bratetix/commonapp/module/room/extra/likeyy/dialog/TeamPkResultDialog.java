package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class TeamPkResultDialog extends BaseDialog {

    public TeamPkResultDialog(Context p0) {
        super(p0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
