package com.bratetix.commonapp.module.room.extra.wan;

import com.bratetix.commonapp.pojo.room.pk.PKUserItem;
import java.util.ArrayList;

public class SelfWanListStatus {
    public ArrayList<PKUserItem> list;
}
