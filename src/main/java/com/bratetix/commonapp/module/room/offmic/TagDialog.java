package com.bratetix.commonapp.module.room.offmic;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.extra.audio.RoomSettingActivity;
import com.bratetix.commonapp.module.room.extra.audio.TagListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class TagDialog extends BaseDialog {

    public TagDialog(RoomSettingActivity p0) {
        super(p0);
    }

    public TagDialog(Context p0) {
        super(p0);
    }

    public void setListener(TagListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
