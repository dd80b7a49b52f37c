package com.bratetix.commonapp.module.lequan_adv.adv;

import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;

import java.util.ArrayList;

/**
 * The user advert list and its buying terms, posted by AdvListManager.
 */
public class UserLQAdvListData {
    public ArrayList<LQAdvItem> list;
    public String price;
    public String vaildate;
    /**
     * Unlike the room data, no pay type fields come with this list.
     */
    public long left_num;
}
