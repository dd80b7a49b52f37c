package com.bratetix.commonapp.module.lequan_adv.videotop.list;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

/**
 * The user's videos sorted with the topped ones first, reposted for the main thread.
 */
public class SortedListStatus {
    /**
     * Already sorted, so the receiver shows it as it is.
     */
    public ArrayList<DynamicItem> list;
}
