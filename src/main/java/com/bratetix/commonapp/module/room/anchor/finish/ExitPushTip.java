package com.bratetix.commonapp.module.room.anchor.finish;

import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;

public class ExitPushTip {

    public ExitPushTip(FullScreenPushActivity p0) {
    }

    public void setListener(ExitPushTip.Listener p0) {
    }

    public String show() {
        return null;
    }

    public static class Listener {

        public void handleResume() {
        }

        public void onCloseClick() {
        }

        public void onConfirm() {
        }

        public void onDayTaskRefresh() {
        }

        public void onResumeCheck(Bundle savedInstanceState) {
        }

        public void onRoomUserRefresh() {
        }

        public void onTeamPkOver() {
        }

        public void onTeamPkReady() {
        }

        public void setListeners() {
        }
    }
}
