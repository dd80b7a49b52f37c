package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.pojo.balance.BalanceItem;

import java.util.ArrayList;

/**
 * The chat-balance (K) charge options and the pay types offered.
 */
public class KBalanceListData {
    /**
     * Plain holder with no logic; every field stays null until set.
     */
    public ArrayList<BalanceItem> list;
    public String androidalitype;
    public String androidwxtype;
}
