package com.bratetix.commonapp.module.home.topview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The tab row at the top of the home page; a tap posts ItemSelectData with the tab and its position.
 */
public class HomeTopView extends LinearLayout implements View.OnClickListener {
    private ArrayList<HomeTopItem> items;
    protected TextView locationText;

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTopItems(Activity activity, ArrayList<HomeTopItem> items) {
        this.items = items;
        removeAllViews();
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(activity);
            tab.setText(items.get(i).name);
            tab.setPadding(24, 12, 24, 12);
            tab.setBackgroundResource(R.drawable.rank_tab_bg);
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab);
            if (items.get(i).selected) {
                selected = i;
            }
        }
        if (locationText != null) {
            addView(locationText);
        }
        setSelectedPosition(selected);
    }

    public void setSelectedPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(Integer.valueOf(position).equals(tab.getTag()));
        }
    }

    /**
     * Shows the located city (and district, when known) after the tabs, in layouts that have a
     * location label.
     */
    public void setLocation(String cityName, String districtName) {
        if (locationText != null) {
            locationText.setText(StringUtil.isEmptyOrNull(districtName) ? cityName : cityName + " " + districtName);
        }
    }

    @Override
    public void onClick(View v) {
        ItemSelectData data = new ItemSelectData();
        data.position = (Integer) v.getTag();
        data.item = items.get(data.position);
        setSelectedPosition(data.position);
        EventBus.getDefault().post(data);
    }
}
