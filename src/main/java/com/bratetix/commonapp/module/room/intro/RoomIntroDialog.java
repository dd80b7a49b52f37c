package com.bratetix.commonapp.module.room.intro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class RoomIntroDialog extends BaseDialog {

    public RoomIntroDialog(AudioPushActivity p0, int p1) {
        super(p0, p1);
    }

    public RoomIntroDialog(Context p0) {
        super(p0);
    }

    public void setIntro(String p0) {
    }

    public void showAt(View p0, int p1, int p2, int p3) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
