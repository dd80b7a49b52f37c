package com.bratetix.commonapp.module.room.panel.user;

import android.app.Dialog;
import android.content.Context;

/**
 * Only declared by FullScreenPushActivity, which never creates it; nothing is shown.
 */
public class UserInfoDialog extends Dialog {

    /**
     * A plain dialog on the given context; no content or view is set here.
     */
    public UserInfoDialog(Context context) {
        super(context);
    }

    /**
     * Nothing to update while the dialog is never created.
     */
    public void updateAttention(boolean followed) {
    }
}
