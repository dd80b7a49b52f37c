package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.dialog.ExplainDialog.ExplainListener;

public class ExplainDialogCallback extends ExplainListener {

    public ExplainDialogCallback(FullScreenPullActivity p0) {
    }
}
