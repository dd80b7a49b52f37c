package com.bratetix.commonapp.pojo.shop.guizu;

import android.content.res.Resources;

import com.bratetix.commonapp.api.GuiZuUtil;
import com.bratetix.commonapp.pojo.shop.ShopPriceItem;

/**
 * A nobility rank for sale: shouyue is the first month's price, xufei the renewal price for a
 * user who holds it already (isusing "1").
 */
public class GuiZuBuyItem extends ShopPriceItem {
    public String id;
    public String level;//贵族等级，与TeQuanItem.level对应
    public String shouyue;//首月价格
    public String xufei;//续费价格
    public String intr;//介绍
    public String isusing;//1：正在使用

    public boolean selected;

    /**
     * The rank's name; an unreadable level names no rank.
     */
    public String getGuiZuName(Resources r) {
        int lv = 0;
        // Integer.parseInt throws on a null or non-numeric level, so lv then stays 0 and 0 is
        // still passed to GuiZuUtil.
        try {
            lv = Integer.parseInt(level);
        } catch (Exception e) {
        }
        return GuiZuUtil.getGuiZuName(r, lv);
    }
}
