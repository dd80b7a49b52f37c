package com.bratetix.commonapp.module.personalfunc.mydaoju.topview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The row of props tabs; a tap marks the tab and posts an ItemSelectData with its position.
 */
public class DaojuTopView extends LinearLayout implements View.OnClickListener {
    private final ItemSelectData selectData = new ItemSelectData();

    public DaojuTopView(Context context) {
        super(context);
    }

    public DaojuTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopItems(Context context, ArrayList<ShopTopItem> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setText(items.get(i).name);
            tab.setTextColor(getResources().getColorStateList(R.color.shop_top_item_txt));
            tab.setSelected(items.get(i).selected);
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setSelectedItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        selectData.position = (Integer) v.getTag();
        setSelectedItem(selectData.position);
        EventBus.getDefault().post(selectData);
    }
}
