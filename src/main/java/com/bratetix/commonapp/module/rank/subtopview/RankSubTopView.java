/*
 * A row of equal-width tabs, one per RankTopItem, with each tab holding its item as its tag.
 * setTopItems rebuilds the row and picks the selected board without posting anything. Tapping a
 * different tab moves the selection, rewrites every item's selected flag and posts the
 * SubItemSelectData subtype for the mode. setTopMode must be set for the event to reach the right
 * page, because an unset or unknown mode falls to the user contribution type.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * A row of board tabs; a tap selects the board and posts the SubItemSelectData of the page mode
 * ("zhubo", "week", "tuhao", "room_co" or "user").
 */
public class RankSubTopView extends LinearLayout implements View.OnClickListener {
    private String topMode;
    private RankTopItem selectedTop;

    public RankSubTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTopMode(String topMode) {
        this.topMode = topMode;
    }

    /**
     * Shows one tab per board; the board marked selected (else the first) is the selected one.
     */
    public void setTopItems(Activity activity, ArrayList<RankTopItem> items) {
        removeAllViews();
        // Cleared first, so a null list leaves no tabs and getSelectedTop returns null.
        selectedTop = null;
        if (items == null) {
            return;
        }
        for (RankTopItem item : items) {
            TextView tab = new TextView(activity);
            tab.setText(item.name);
            tab.setPadding(24, 12, 24, 12);
            tab.setBackgroundResource(R.drawable.rank_tab_bg);
            tab.setTag(item);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Only the first marked item counts. For items A, B(selected) and C(selected), B is
            // selected.
            if (item.selected && selectedTop == null) {
                selectedTop = item;
            }
        }
        // When no item is marked, the first one is taken, and an empty list leaves selectedTop
        // null. This initial choice posts no event.
        select(selectedTop != null ? selectedTop : items.isEmpty() ? null : items.get(0));
    }

    public RankTopItem getSelectedTop() {
        return selectedTop;
    }

    private void select(RankTopItem top) {
        selectedTop = top;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            RankTopItem item = (RankTopItem) tab.getTag();
            // Writes the flag on every item, so exactly the chosen tab stays selected, and mirrors
            // it in each view's selected state.
            item.selected = item == top;
            tab.setSelected(item.selected);
        }
    }

    @Override
    public void onClick(View v) {
        RankTopItem item = (RankTopItem) v.getTag();
        // Tapping the current tab does nothing, so no duplicate event is posted.
        if (item == selectedTop) {
            return;
        }
        select(item);
        SubItemSelectData data;
        if ("zhubo".equals(topMode)) {
            data = new ZhuBoSubItemSelectData();
        } else if ("week".equals(topMode)) {
            data = new WeekSubItemSelectData();
        } else if ("tuhao".equals(topMode)) {
            data = new TuHaoSubItemSelectData();
        } else if ("room_co".equals(topMode)) {
            data = new RoomCoSubItemSelectData();
        } else {
            data = new UserContributionSubItemSelectData();
        }
        data.item = item;
        EventBus.getDefault().post(data);
    }
}
