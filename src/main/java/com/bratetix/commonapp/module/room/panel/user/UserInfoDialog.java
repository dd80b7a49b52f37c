package com.bratetix.commonapp.module.room.panel.user;

import android.app.Dialog;

public class UserInfoDialog extends Dialog {

    public void updateAttention(boolean p0) {
    }
}
