package com.bratetix.commonapp.pojo.shop.lianghao;

import com.bratetix.commonapp.pojo.shop.ShopPriceItem;

/**
 * A user number; islianghao is "1" for a pretty number bought in the shop.
 */
public class LianghaoItem extends ShopPriceItem {
    public String id;
    public String haoma;
    public String islianghao;

    /**
     * Any value but exactly "1", null included, means not a pretty number.
     */
    public boolean isLiangHao() {
        return "1".equals(islianghao);
    }
}
