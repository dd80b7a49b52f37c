package com.bratetix.commonapp.module.room.anchor.finish;

import android.content.Context;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.dialog.ExplainDialog;

/**
 * Asks the anchor to confirm ending the show; the listener's onConfirm closes the push screen.
 */
public class ExitPushTip extends ExplainDialog {

    public ExitPushTip(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Text is set after super.show(), once the layout is inflated; findViewById could return
        // null before that.
        super.show();
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.exit_push_tip);
    }

    public static class Listener extends ExplainListener {
    }
}
