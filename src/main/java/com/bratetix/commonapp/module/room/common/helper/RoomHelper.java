package com.bratetix.commonapp.module.room.common.helper;

import com.bratetix.commonapp.module.oto.call.activity.OtoCallActivity;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import java.util.ArrayList;

public class RoomHelper extends RoomRequestManager {

    public RoomHelper(OtoCallActivity p0) {
    }

    public void queryAdminList(ArrayList<String> p0, String p1) {
    }

    public void shareHongBao(String p0) {
    }
}
