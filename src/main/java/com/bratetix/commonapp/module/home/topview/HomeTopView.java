package com.bratetix.commonapp.module.home.topview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.widget.view.tab.ItemTabRowView;
import com.bratetix.commonapp.widget.view.tab.TabSelectData;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * The tab row at the top of the home page; a tap posts ItemSelectData with the tab and its position.
 */
public class HomeTopView extends ItemTabRowView<HomeTopItem> {
    /**
     * Null unless a subclass creates it, so the plain row shows no location.
     */
    protected TextView locationText;

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopItems(Activity activity, ArrayList<HomeTopItem> items) {
        setTabItems(items);
        // Tabs are added in list order, each starting selected or not according to its flag.
        for (HomeTopItem item : items) {
            addTab(activity, item.name, item.selected);
        }
        // The location label, in layouts that have one, goes after the last tab.
        if (locationText != null) {
            addView(locationText);
        }
        selectFlagged();
    }

    /**
     * Shows the located city (and district, when known) after the tabs, in layouts that have a
     * location label.
     */
    public void setLocation(String cityName, String districtName) {
        if (locationText != null) {
            // A null or empty district shows the city alone, e.g. "Hangzhou" or "Hangzhou Xihu".
            locationText.setText(StringUtil.isEmptyOrNull(districtName) ? cityName : cityName + " " + districtName);
        }
    }

    @Override
    protected TabSelectData newSelectData(HomeTopItem item) {
        ItemSelectData data = new ItemSelectData();
        // Carries the whole tab, so listeners need not look it up again.
        data.item = item;
        return data;
    }
}
