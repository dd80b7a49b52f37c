package com.bratetix.commonapp.module.room.panel.menu;

import android.content.Context;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.applylist.dialog.ApplyUserDialog;

/**
 * The viewer's link-mic entry: asks the anchor for a link; once asked, or while on the mic, it
 * only tells so.
 */
public class RoomMenuDialog extends ApplyUserDialog {
    private boolean applied;
    private boolean micEnabled = true;

    public RoomMenuDialog(Context context) {
        super(context);
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    /**
     * false while the viewer is already on the mic.
     */
    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    @Override
    public void show() {
        super.show();
        // Applying is offered only off the mic and before a request went out; the text checks the
        // mic first, so a viewer on the mic never sees the applied text.
        boolean canApply = micEnabled && !applied;
        String content = getContext().getString(!micEnabled ? R.string.lianmai_on_mic
                : applied ? R.string.lianmai_applied : R.string.lianmai_ask_content);
        setTexts(getContext().getString(R.string.lianmai_apply_title), content);
        // With nothing to ask, the ok button is hidden rather than disabled.
        okView.setVisibility(canApply ? View.VISIBLE : View.GONE);
    }
}
