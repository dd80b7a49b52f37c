/*
 * Builds the shop's top tab list locally instead of fetching it, wrapping the items in a
 * ShopTopListResponse marked with code "200" so callers can treat it like a successful server
 * reply. Tab names come from string resources, and each item's type is a fixed key string.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopListResponse;

import java.util.ArrayList;

public class ShopTopFactory {
    public static ShopTopListResponse buildShopTopList(Resources resources) {
        ShopTopListResponse topListResponse=new ShopTopListResponse();
        topListResponse.setCode("200");

        ArrayList<ShopTopItem> targetList = new ArrayList<>();
        ShopTopItem zuojia= new ShopTopItem();
        zuojia.name = resources.getString(R.string.shop_subtitle_zuojia);
        zuojia.type = "zuojia";
        // zuojia is the only item given defaulton "1"; the other items leave defaulton unset.
        zuojia.defaulton="1";

        ShopTopItem lianghao=new ShopTopItem();
        lianghao.name = resources.getString(R.string.shop_subtitle_lianghao);
        lianghao.type = "lianghao";

        ShopTopItem vip=new ShopTopItem();
        vip.name = resources.getString(R.string.shop_subtitle_vip);
        vip.type = "vip";

        ShopTopItem guizu=new ShopTopItem();
        guizu.name = resources.getString(R.string.shop_subtitle_guizu);
        guizu.type = "guizu";

        ShopTopItem charge=new ShopTopItem();
        charge.name = resources.getString(R.string.shop_subtitle_charge);
        charge.type = "charge";

        // The returned data holds zuojia, lianghao and guizu, in this order.
        targetList.add(zuojia);
        targetList.add(lianghao);
        targetList.add(guizu);

        topListResponse.data = targetList;
        return topListResponse;
    }
}
