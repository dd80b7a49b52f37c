package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.pojo.room.pk.PKUserItem;
import java.util.ArrayList;

public class CloudListData {
    public ArrayList<PKUserItem> list;
    public int type;
}
