package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import android.os.Bundle;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonbase.base.dialog.BaseDialog;

public class TeamPkTimeApplyDialog extends BaseDialog {

    public TeamPkTimeApplyDialog(FullScreenPushActivity p0) {
        super(p0);
    }

    public TeamPkTimeApplyDialog(FullScreenPullActivity p0) {
        super(p0);
    }

    public TeamPkTimeApplyDialog(Context p0) {
        super(p0);
    }

    public void setListener(TeamPkTimeApplyDialog.TeamPkTimeApplyListener p0) {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
    }

    public static class TeamPkTimeApplyListener {

        public void onAgree() {
        }

        public void onDecline() {
        }
    }

    public static class TimeApplyListener {

        public void onAccept() {
        }

        public void onDecline() {
        }
    }
}
