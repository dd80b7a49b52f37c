package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;

import java.util.ArrayList;

/**
 * A user's certificates, null when the load failed.
 */
public class UserZhengShuListData {
    /**
     * Tells listeners whose certificates these are, since the event reaches every subscriber.
     */
    public String userid;
    public ArrayList<YXTZhengShuItem> list;
}
