/*
 * Asks the user to accept or decline, with title and content strings fixed in the constructor. The
 * ok and cancel hooks pass the choice to an optional TimeApplyListener as onAccept or onDecline;
 * with no listener set, a choice reaches no listener.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomConfirmDialog;

/**
 * The other side of a team PK asks for extra time: accept or decline.
 */
public class TeamPkTimeApplyDialog extends RoomConfirmDialog {
    private TimeApplyListener listener;

    public TeamPkTimeApplyDialog(Context context) {
        super(context);
        setTexts(context.getString(R.string.teampk_time_apply_title), context.getString(R.string.teampk_time_apply_content));
    }

    public void setListener(TimeApplyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        if (listener != null) {
            listener.onAccept();
        }
    }

    @Override
    protected void onCancel() {
        if (listener != null) {
            listener.onDecline();
        }
    }

    /**
     * Both methods are empty, so a caller overrides only the choice it handles.
     */
    public static class TimeApplyListener {
        public void onAccept() {
        }

        public void onDecline() {
        }
    }
}
