package com.bratetix.commonapp.widget.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A row of tabs sharing its width, each marked as its item says; a tap marks the tab and posts
 * the row's select data with its position.
 */
public abstract class TabRowView extends LinearLayout implements View.OnClickListener {
    private final TabSelectData selectData;

    public TabRowView(Context context, AttributeSet attrs, TabSelectData selectData) {
        super(context, attrs);
        this.selectData = selectData;
    }

    /**
     * Adds the next tab; the row calls removeAllViews before the first.
     */
    protected void addTab(Context context, String name, boolean selected) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setText(name);
        // A colour state list, so the text colour follows the selected state set here and in
        // markTab.
        tab.setTextColor(getResources().getColorStateList(R.color.shop_top_item_txt));
        // Each tab takes the state its item gives, so more than one may start selected until a
        // tap.
        tab.setSelected(selected);
        tab.setTag(getChildCount());
        tab.setOnClickListener(this);
        // Width 0 with weight 1 splits the row evenly; a MATCH_PARENT height fills it.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    protected void markTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        // The row's one selectData object is changed and posted again on every tap.
        selectData.position = (Integer) v.getTag();
        markTab(selectData.position);
        EventBus.getDefault().post(selectData);
    }
}
