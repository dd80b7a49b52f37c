package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class PayModeDialog extends BaseDialog {

    public PayModeDialog(WatchLiveActivity p0) {
        super(p0);
    }

    public PayModeDialog(Context p0) {
        super(p0);
    }

    public void setListener(PayModeDialog.Listener p0) {
    }

    public void setListener(PayModeDialog.PayModeListener p0) {
    }

    public void setTip(String p0) {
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
