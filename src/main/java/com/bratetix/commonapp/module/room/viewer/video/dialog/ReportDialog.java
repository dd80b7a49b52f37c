/*
 * Shows the report reasons from a string array as the choices of a room choice dialog, under a
 * header asking for a reason. The text of the chosen reason goes to the listener.
 */
package com.bratetix.commonapp.module.room.viewer.video.dialog;

import android.content.Context;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.Arrays;

/**
 * Lets the user pick why a video or post is reported; the picked reason goes to the listener.
 */
public class ReportDialog extends RoomChoiceDialog {
    private ReportListener listener;
    /**
     * Kept so that a chosen index can be turned back into its text. It is the same array, in the
     * same order, that was passed to setItems.
     */
    private final String[] reasons;

    public ReportDialog(Context context) {
        super(context);
        reasons = context.getResources().getStringArray(R.array.report_reasons);
        setItems(Arrays.asList(reasons));
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The header is set in afterOnCreate, after the base dialog has been created.
        setHeadText(getContext().getString(R.string.report_choose_reason));
    }

    @Override
    protected void onChoice(int index) {
        if (listener != null) {
            // The index selects from reasons, so index 2 reports the third reason. With no
            // listener set, the choice is dropped.
            listener.onReport(reasons[index]);
        }
    }

    /**
     * Base listener with an empty onReport; override it to receive the chosen reason.
     */
    public static class ReportListener {
        public void onReport(String content) {
        }
    }
}
