package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.record.RecordTopItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The row of record tabs; a tap marks the tab and posts an ItemSelectData with its position.
 */
public class RecordTopView extends LinearLayout implements View.OnClickListener {
    private final ItemSelectData selectData = new ItemSelectData();

    public RecordTopView(Context context) {
        super(context);
    }

    public RecordTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initItems(Context context, ArrayList<RecordTopItem> items) {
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

    public void selectItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        selectData.position = (Integer) v.getTag();
        selectItem(selectData.position);
        EventBus.getDefault().post(selectData);
    }
}
