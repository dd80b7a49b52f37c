package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.extra.likeyy.mic.MicSeatPanel;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class LikeyyDialog extends BaseDialog {

    public LikeyyDialog(FullScreenPushActivity p0) {
        super(p0);
    }

    public LikeyyDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public LikeyyDialog(Context p0) {
        super(p0);
    }

    public void setAttented(boolean p0) {
    }

    public void setCallback(LikeyyDialog.LikeyyListener p0) {
    }

    public void setIsMic(boolean p0) {
    }

    public void setIsPk(boolean p0) {
    }

    public void setListener(LikeyyDialog.LikeyyListener p0) {
    }

    public void setListener(MicSeatPanel.SeatListener p0) {
    }

    public void setListener(TeamPkTimeApplyDialog.TimeApplyListener p0) {
    }

    public void setMicIndex(String p0) {
    }

    public void setRoomFang(boolean p0) {
    }

    public void setRoomNumber(String p0) {
    }

    public void setStatus(String p0) {
    }

    public void setUserId(String p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class LikeyyListener {

        public void onOver() {
        }

        public void onReady() {
        }
    }
}
