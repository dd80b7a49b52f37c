package com.bratetix.commonapp.module.lequan_adv.adv;

import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;

import java.util.ArrayList;

/**
 * The room advert list and its buying terms, posted by AdvListManager.
 */
public class RoomLQAdvListData {
    public ArrayList<LQAdvItem> list;
    public String price;
    public String vaildate;
    public long left_num;
    /**
     * Pay type values only the room list carries; the user list has none.
     */
    public String androidalitype;
    public String androidwxtype;
}
