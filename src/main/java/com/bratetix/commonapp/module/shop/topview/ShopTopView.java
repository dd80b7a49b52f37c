package com.bratetix.commonapp.module.shop.topview;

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
 * The row of shop tabs; a tap marks the tab and posts an ItemSelectData with its position.
 */
public class ShopTopView extends LinearLayout implements View.OnClickListener {
    private final ItemSelectData selectData = new ItemSelectData();

    public ShopTopView(Context context) {
        super(context);
    }

    public ShopTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDataItems(Context context, ArrayList<ShopTopItem> items) {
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

    public void setSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        selectData.position = (Integer) v.getTag();
        setSelected(selectData.position);
        EventBus.getDefault().post(selectData);
    }
}
