/*
 * A title for sale; its price, buy type and period come from ShopPriceItem.
 */
package com.bratetix.commonapp.pojo.shop.chengwei;

import com.bratetix.commonapp.pojo.shop.ShopPriceItem;

public class ChengWeiItem extends ShopPriceItem {
    public String id;
    public String name;
    public String icon;
    public String images;
}
