package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/**
 * A user's products (or a room's product cart), null when the load failed.
 */
public class UserProductListData {
    /**
     * Compared with the tab's userId, because the event reaches every subscribed tab.
     */
    public String userid;
    public ArrayList<ProductItem> list;
}
