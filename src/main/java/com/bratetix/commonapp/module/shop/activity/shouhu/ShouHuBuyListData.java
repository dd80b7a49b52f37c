package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonapp.pojo.shouhu.ShouHuType;

import java.util.ArrayList;

/**
 * The guard packages for sale: the plain list and the two guard types; all null when the load
 * failed.
 */
public class ShouHuBuyListData {
    /**
     * Check shouhus for null before use; null marks a failed load.
     */
    public ArrayList<ShouHuItem> shouhus;
    public ShouHuType jianxi;
    public ShouHuType tianshi;
}
