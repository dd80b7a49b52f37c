package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.audio.MicApplyListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class AudioMicApplyDialog extends BaseDialog {

    public AudioMicApplyDialog(AudioPushActivity p0) {
        super(p0);
    }

    public AudioMicApplyDialog(Context p0) {
        super(p0);
    }

    public void setListener(MicApplyListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
