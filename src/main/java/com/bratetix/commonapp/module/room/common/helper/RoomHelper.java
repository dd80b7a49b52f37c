package com.bratetix.commonapp.module.room.common.helper;

import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * Room requests of the one-to-one call screen, under the names that screen uses.
 */
public class RoomHelper extends RoomRequestManager {

    public RoomHelper(BaseActivity activity) {
        // Adds nothing. Every request comes from RoomRequestManager.
        super(activity);
    }
}
