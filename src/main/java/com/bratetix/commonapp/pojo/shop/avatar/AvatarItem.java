package com.bratetix.commonapp.pojo.shop.avatar;

import com.bratetix.commonapp.pojo.shop.ShopPriceItem;

/**
 * An avatar frame; json_address is its animation file.
 */
public class AvatarItem extends ShopPriceItem {
    public String id;
    public String name;
    public String icon;
    public String images;
    public String json_address;

    /**
     * selected marks the frame chosen in a list.
     */
    public boolean selected;
}
