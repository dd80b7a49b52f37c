package com.bratetix.commonapp.pojo.shop;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * What the shop's goods (horses, pretty numbers, titles, avatar frames, nobility) share: a price
 * paid either in money ("money") or in the app's balance ("jinbi"), for a period of aging
 * aging_unit.
 */
public class ShopPriceItem implements Serializable {
    public String price;
    public String buy_type;//money：人民币购买，jinbi：余额购买
    public String aging;//时效
    public String aging_unit;//时效单位
    public String is_show;//0：不在列表中显示

    /**
     * Only "0" hides the item; null or any other value shows it.
     */
    public boolean canShowInList() {
        return !"0".equals(is_show);
    }

    public String getPriceUnit() {
        // Only "money" uses the money name; null or any other buy_type falls back to the cached
        // balance name.
        if ("money".equals(buy_type)) {
            return App.getApp().getString(R.string.money_name);
        }
        return TxtCache.getCache(App.getApp()).balance_name;
    }

    /**
     * The period, such as "30天"; a unit without a count (永久) stands alone.
     */
    private String getAgingInfo() {
        // A null unit becomes "" so the text never reads "null".
        String unit = aging_unit == null ? "" : aging_unit;
        // A missing count leaves only the unit, as in 永久; count 30 with unit 天 gives 30天.
        if (StringUtil.isEmptyOrNull(aging)) {
            return unit;
        }
        return aging + unit;
    }

    /**
     * "1000金币/30天"
     */
    public String getPriceInfo() {
        // price followed by getPriceInfo2: 1000, 金币 and 30天 give 1000金币/30天.
        return price + getPriceInfo2();
    }

    /**
     * "1000/30天", for layouts that show the unit in a view of their own.
     */
    public String getPriceInfoNoUnit() {
        return price + "/" + getAgingInfo();
    }

    /**
     * "金币/30天", shown beside the bare price.
     */
    public String getPriceInfo2() {
        return getPriceUnit() + "/" + getAgingInfo();
    }
}
