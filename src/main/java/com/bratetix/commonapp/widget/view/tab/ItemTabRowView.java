package com.bratetix.commonapp.widget.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * A row of tabs on the tab background, the last one its item marks selected; a tap selects the
 * tab and posts the row's select data with the tab's item and position.
 */
public abstract class ItemTabRowView<T> extends LinearLayout implements View.OnClickListener {
    private ArrayList<T> items;
    private int flagged;

    public ItemTabRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Clears the row for these items; their tabs follow through addTab, then selectFlagged.
     */
    protected void setTabItems(ArrayList<T> items) {
        this.items = items;
        removeAllViews();
        // With no selected item, the first tab is the one selected.
        flagged = 0;
    }

    protected void addTab(Context context, String name, boolean selected) {
        // Only a selected item moves the flag; with several, the last one wins.
        if (selected) {
            flagged = getChildCount();
        }
        TextView tab = new TextView(context);
        tab.setText(name);
        tab.setPadding(24, 12, 24, 12);
        tab.setBackgroundResource(R.drawable.rank_tab_bg);
        // The tag is both the index into items and the posted position, so tabs have to be added
        // in the order of items.
        tab.setTag(getChildCount());
        tab.setOnClickListener(this);
        // Tabs keep their own width here, unlike the other rows, which share the width out evenly.
        addView(tab);
    }

    protected void selectFlagged() {
        setSelectedPosition(flagged);
    }

    public void setSelectedPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // This compares the tag, not the child index, so only tabs added through addTab can
            // match.
            tab.setSelected(Integer.valueOf(position).equals(tab.getTag()));
        }
    }

    protected abstract TabSelectData newSelectData(T item);

    @Override
    public void onClick(View v) {
        // Each tap builds new select data from the tapped tab's item.
        TabSelectData data = newSelectData(items.get((Integer) v.getTag()));
        data.position = (Integer) v.getTag();
        setSelectedPosition(data.position);
        EventBus.getDefault().post(data);
    }
}
