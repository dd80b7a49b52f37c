package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL.AdminRemoveListener;

public class AdminUserListener extends AdminRemoveListener {

    public AdminUserListener(AudioPushActivity p0) {
    }
}
