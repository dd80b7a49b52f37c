package com.bratetix.commonapp.module.room.extra;

import com.bratetix.commonapp.pojo.room.RoomAdv;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Room header numbers (nobles, guards, viewers, points) and floating ads that changed; posted on
 * EventBus to the room screen. A null field is left as shown.
 */
public class RoomUIInfoChangeData {
    public String guizunum;
    public String shouhunum;
    public String viewnum;
    public String roompoint;
    public ArrayList<RoomAdv> roomadvs;

    /**
     * Posts this very instance, so changing its fields afterwards changes what subscribers read.
     */
    public void post() {
        EventBus.getDefault().post(this);
    }
}
