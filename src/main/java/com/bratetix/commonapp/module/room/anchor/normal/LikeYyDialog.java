package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class LikeYyDialog extends BaseDialog {

    public LikeYyDialog(Context p0) {
        super(p0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
