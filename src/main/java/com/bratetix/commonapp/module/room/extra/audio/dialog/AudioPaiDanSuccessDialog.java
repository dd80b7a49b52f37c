package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class AudioPaiDanSuccessDialog extends BaseDialog {

    public AudioPaiDanSuccessDialog(AudioPushActivity p0) {
        super(p0);
    }

    public AudioPaiDanSuccessDialog(Context p0) {
        super(p0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
