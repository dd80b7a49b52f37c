package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;

/**
 * The nobility ranks for sale (null when the load failed), tagged with the type of the request.
 */
public class GuiZuListData {
    /**
     * Null after a failed load; check before reading.
     */
    public GuiZuBuyListResponse guizuInfo;
    public int type;
}
