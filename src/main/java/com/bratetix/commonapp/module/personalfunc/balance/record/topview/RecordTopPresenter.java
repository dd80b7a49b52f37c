/*
 * Builds the record tabs from the flavour's RecordTopData2 list using the application's resources,
 * marks the tab selection and posts the result as RecordTopData on the EventBus, where the page
 * picks it up.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.RecordTopData2;
import com.bratetix.commonapp.pojo.record.RecordTopItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the record tabs (the flavour's tab list) as RecordTopData; the default-on tab is the
 * selected one.
 */
public class RecordTopPresenter {
    private final Application application;

    public RecordTopPresenter(Application application, Activity activity) {
        this.application = application;
    }

    public void requestTopItems() {
        RecordTopData data = new RecordTopData();
        data.items = RecordTopData2.buildRecordTopList(application.getResources()).data;
        for (RecordTopItem item : data.items) {
            // Overwrites any earlier selection; a tab is selected only when defaulton is "1", so
            // several tabs or none may end up selected.
            item.selected = "1".equals(item.defaulton);
        }
        EventBus.getDefault().post(data);
    }
}
