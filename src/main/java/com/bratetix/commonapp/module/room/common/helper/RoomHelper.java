package com.bratetix.commonapp.module.room.common.helper;

import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * Room requests of the one-to-one call screen, under the names that screen uses.
 */
public class RoomHelper extends RoomRequestManager {

    public RoomHelper(BaseActivity activity) {
        super(activity);
    }

    public void queryAdminList(ArrayList<String> adminIds, String roomnumber) {
        requestGuardList(adminIds, roomnumber);
    }

    public void shareHongBao(String sid) {
        sendRedPackShare(sid);
    }
}
