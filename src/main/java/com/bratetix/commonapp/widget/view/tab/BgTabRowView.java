package com.bratetix.commonapp.widget.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A row of tabs on the tab background sharing its width, the last one its item marks selected; a
 * tap selects the tab and posts the row's select data with its position.
 */
public abstract class BgTabRowView extends LinearLayout implements View.OnClickListener {
    private final TabSelectData selectData;
    /**
     * Index of the tab that selectFlagged selects: the first tab, unless a later one came
     * selected.
     */
    private int flagged;

    public BgTabRowView(Context context, AttributeSet attrs, TabSelectData selectData) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        this.selectData = selectData;
    }

    /**
     * Adds the next tab; the row calls removeAllViews before the first and selectFlagged after
     * the last.
     */
    protected void addTab(Context context, String name, boolean selected) {
        // The first tab is the fallback, and each selected tab after it overrides it, so the last
        // selected one wins.
        if (getChildCount() == 0 || selected) {
            flagged = getChildCount();
        }
        TextView tab = new TextView(context);
        tab.setText(name);
        tab.setPadding(24, 12, 24, 12);
        tab.setBackgroundResource(R.drawable.rank_tab_bg);
        // The tag is the tab's index at the time it is added; onClick posts it as the position.
        tab.setTag(getChildCount());
        tab.setOnClickListener(this);
        // Width 0 with weight 1 gives every tab an equal share of the row.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    protected void selectFlagged() {
        selectItem(flagged);
    }

    public void selectItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        // The row's one selectData object is changed and posted again on every tap.
        selectData.position = (Integer) v.getTag();
        selectItem(selectData.position);
        EventBus.getDefault().post(selectData);
    }
}
