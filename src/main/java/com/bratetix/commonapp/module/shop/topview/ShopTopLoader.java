package com.bratetix.commonapp.module.shop.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.ShopTopFactory;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the tabs of the shop (type 0) or of the props page (type 1) as ShopTopData: the flavour's
 * tab list, with the default-on tab selected.
 */
public class ShopTopLoader {
    private final Application application;
    /**
     * One instance is reused: every load posts the same object, so a subscriber holding it sees
     * later loads.
     */
    private final ShopTopData topData = new ShopTopData();

    public ShopTopLoader(Application application, Activity activity) {
        this.application = application;
    }

    public void setType(int type) {
        topData.type = type;
    }

    public void loadShopTopList() {
        topData.items = ShopTopFactory.buildShopTopList(application.getResources()).data;
        for (ShopTopItem item : topData.items) {
            // Overwrites any earlier selection, so each load starts from the default-on tab.
            item.selected = item.isDefaultOn();
        }
        EventBus.getDefault().post(topData);
    }

    public void load() {
        loadShopTopList();
    }
}
