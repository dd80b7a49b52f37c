package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL.AdminRemoveListener;

public class AdminUserCallback extends AdminRemoveListener {

    public AdminUserCallback(FullScreenPullActivity p0) {
    }
}
