package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalMoreCallback;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class MusicLocalShowMoreDialog extends BaseDialog {

    public MusicLocalShowMoreDialog(FragmentActivity p0) {
        super(p0);
    }

    public MusicLocalShowMoreDialog(Context p0) {
        super(p0);
    }

    public void setData(Object p0, Object p1) {
    }

    public void setListener(MusicLocalMoreCallback p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class FragmentActivity {
    }
}
