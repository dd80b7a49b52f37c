/*
 * Takes the flavour's tab list, marks each tab selected when its defaulton value is "1", and posts
 * the list as DynamicTopData on the default EventBus for whoever draws the tabs.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.DynamicTopData2;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the dynamic tabs (the flavour's list) as DynamicTopData; the default-on tab is selected.
 */
public class DynamicTopController {
    private final Application application;
    private final Activity activity;

    public DynamicTopController(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public void queryTopList() {
        DynamicTopData data = new DynamicTopData();
        data.items = DynamicTopData2.buildDynamicTopList().data;
        for (DynamicTopItem item : data.items) {
            // Any other value, null included, leaves the tab unselected, so several tabs or none
            // may be marked.
            item.selected = "1".equals(item.defaulton);
        }
        EventBus.getDefault().post(data);
    }
}
