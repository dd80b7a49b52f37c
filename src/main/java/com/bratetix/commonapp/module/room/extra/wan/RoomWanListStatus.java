package com.bratetix.commonapp.module.room.extra.wan;

import com.bratetix.commonapp.pojo.room.pk.PKUserItem;
import java.util.ArrayList;

public class RoomWanListStatus {
    public ArrayList<PKUserItem> list;
    public String roomnumber;
}
