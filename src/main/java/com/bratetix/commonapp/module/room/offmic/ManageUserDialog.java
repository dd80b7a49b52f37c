package com.bratetix.commonapp.module.room.offmic;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.audio.ManageUserDialogListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class ManageUserDialog extends BaseDialog {

    public ManageUserDialog(AudioPushActivity p0) {
        super(p0);
    }

    public ManageUserDialog(Context p0) {
        super(p0);
    }

    public void setIsAnchor(boolean p0) {
    }

    public void setListener(ManageUserDialogListener p0) {
    }

    public void setMicLock(boolean p0) {
    }

    public void setPosition(String p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class ManageUserListener {

        public void onDismiss() {
        }

        public void onManageUser(String friendID, boolean fromSquareAllDialog) {
        }
    }
}
