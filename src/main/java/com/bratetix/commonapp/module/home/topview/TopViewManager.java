/*
 * Turns the flavour's tab list into a HomeTopData event, with each tab's selected flag set.
 */
package com.bratetix.commonapp.module.home.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.HomeTopData2;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the home tabs (the flavour's list) as HomeTopData; the default-on tab is the selected one.
 */
public class TopViewManager {
    private final Application application;
    private final Activity activity;

    public TopViewManager(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public void requestTopList() {
        HomeTopData data = new HomeTopData();
        data.items = HomeTopData2.buildHomeTopList().data;
        for (HomeTopItem item : data.items) {
            // Constant-first equals: a null defaulton gives false, and any value other than "1"
            // clears a selection the item may carry.
            item.selected = "1".equals(item.defaulton);
        }
        // Posted from the calling thread; subscribers receive it according to their own thread
        // mode.
        EventBus.getDefault().post(data);
    }
}
