package com.bratetix.commonapp.module.room.offmic;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.audio.MicOperateListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class MicOperateDialog extends BaseDialog {

    public MicOperateDialog(AudioPushActivity p0) {
        super(p0);
    }

    public MicOperateDialog(Context p0) {
        super(p0);
    }

    public void setListener(MicOperateListener p0) {
    }

    public void setPosition(int p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
