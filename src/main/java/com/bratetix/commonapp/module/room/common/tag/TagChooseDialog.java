package com.bratetix.commonapp.module.room.common.tag;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.start.GameSelectCallback;
import com.bratetix.commonapp.module.room.anchor.start.StartShowActivity;
import com.bratetix.commonapp.module.room.anchor.start.TagChooseListener;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class TagChooseDialog extends BaseDialog {

    public TagChooseDialog(StartShowActivity p0) {
        super(p0);
    }

    public TagChooseDialog(BaseActivity p0) {
        super(p0);
    }

    public TagChooseDialog(Context p0) {
        super(p0);
    }

    public void setListener(TagChooseListener p0) {
    }

    public void setPid(String p0) {
    }

    public void setSelectListener(GameSelectCallback p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
