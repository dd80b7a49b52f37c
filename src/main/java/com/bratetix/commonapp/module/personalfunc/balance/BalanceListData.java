package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.pojo.shop.PayChannel;

import java.util.ArrayList;

/**
 * The balance charge options, the pay channels and the pay types offered.
 */
public class BalanceListData {
    public ArrayList<BalanceItem> list;
    public ArrayList<PayChannel> channel;
    /**
     * Plain holder with no logic; every field stays null until set.
     */
    public String androidhwtype;
    public String androidalitype;
    public String androidwxtype;
}
