package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.PayRoomModeListener;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPayBeginTipListener;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class PayModeDialog extends BaseDialog {

    public PayModeDialog(WatchLiveActivity p0) {
        super(p0);
    }

    public PayModeDialog(Context p0) {
        super(p0);
    }

    public void setListener(FullScreenPayBeginTipListener p0) {
    }

    public void setListener(PayRoomModeListener p0) {
    }

    public void show() {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class Listener {

        public void onCancel() {
        }

        public void onConfirm() {
        }
    }

    public static class PayModeListener {

        public void onCancel() {
        }

        public void onConfirm() {
        }
    }
}
