package com.bratetix.commonapp.module.rank.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.RankTopData2;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the ranking tabs of the rank page (the flavour's tab list) as RankTopData; the default-on
 * tab is the selected one.
 */
public class RankTopPresenter {
    private final Application application;
    private final Activity activity;

    public RankTopPresenter(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    /**
     * Builds the tabs at once and posts them; the flag on each tab decides which one starts
     * selected.
     */
    public void loadTopList() {
        RankTopData data = new RankTopData();
        data.items = RankTopData2.buildPeriodTopListForTab(application.getResources()).data;
        // Every tab is reset from isDefaultOn, so a selection left over from an earlier load does
        // not carry over.
        for (RankTopItem item : data.items) {
            item.selected = item.isDefaultOn();
        }
        EventBus.getDefault().post(data);
    }
}
