package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.YuChuanItem;

import java.util.ArrayList;

/**
 * A user's boats, null when the load failed.
 */
public class UserYuChuanListData {
    /**
     * Tells listeners whose boats these are, since the event reaches every subscriber.
     */
    public String userid;
    public ArrayList<YuChuanItem> list;
}
