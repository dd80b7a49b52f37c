package com.bratetix.commonapp.module.room.popup;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class RoomPopupDialog extends BaseDialog {

    public RoomPopupDialog(FullScreenPushActivity p0) {
        super(p0);
    }

    public RoomPopupDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public RoomPopupDialog(Context p0) {
        super(p0);
    }

    public void setAnchorUserId(String p0) {
    }

    public void setRoomData(String p0) {
    }

    public void setTempMsgs(String p0) {
    }

    public void setUserId(String p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }
}
