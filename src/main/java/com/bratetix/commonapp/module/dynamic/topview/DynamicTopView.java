package com.bratetix.commonapp.module.dynamic.topview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The tab row at the top of the dynamic main page; a tap posts ItemSelectData.
 */
public class DynamicTopView extends LinearLayout implements View.OnClickListener {
    private ArrayList<DynamicTopItem> items;

    public DynamicTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(Activity activity, ArrayList<DynamicTopItem> items) {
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
        selectItem(selected);
    }

    public void selectItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(Integer.valueOf(position).equals(tab.getTag()));
        }
    }

    @Override
    public void onClick(View v) {
        ItemSelectData data = new ItemSelectData();
        data.position = (Integer) v.getTag();
        data.item = items.get(data.position);
        selectItem(data.position);
        EventBus.getDefault().post(data);
    }
}
