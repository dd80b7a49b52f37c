/*
 * Fills a tab row from DynamicTopItem objects and turns a tapped item into the event payload.
 * setData first gives the items to the base row, then adds one tab per item with its name and
 * selected flag, and last lets the base row select the flagged tab.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonapp.widget.view.tab.ItemTabRowView;
import com.bratetix.commonapp.widget.view.tab.TabSelectData;

import java.util.ArrayList;

/**
 * The tab row at the top of the dynamic main page; a tap posts ItemSelectData.
 */
public class DynamicTopView extends ItemTabRowView<DynamicTopItem> {

    public DynamicTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Activity activity, ArrayList<DynamicTopItem> items) {
        setTabItems(items);
        for (DynamicTopItem item : items) {
            addTab(activity, item.name, item.selected);
        }
        // Selection runs only once every tab has been added.
        selectFlagged();
    }

    @Override
    protected TabSelectData newSelectData(DynamicTopItem item) {
        // The payload carries the tapped item itself, so a listener gets its fields without a
        // lookup.
        ItemSelectData data = new ItemSelectData();
        data.item = item;
        return data;
    }
}
