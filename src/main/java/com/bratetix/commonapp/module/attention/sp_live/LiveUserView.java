package com.bratetix.commonapp.module.attention.sp_live;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * A row of the followed users who are live, above the followed posts; it hides itself while
 * nobody is live. Five avatars fit the width given to setFixedHeight.
 */
public class LiveUserView extends LinearLayout {
    /**
     * Cells across the width in setFixedHeight: 1080 px wide gives 216 px cells.
     */
    static final int COLUMNS = 5;
    private final RecyclerView listView;
    private final ArrayList<LiveItem> items = new ArrayList<>();
    private final AttentionLiveAdapter adapter;

    public LiveUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new AttentionLiveAdapter(context, items);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden until setData receives at least one item.
        setVisibility(GONE);
    }

    public void setActivity(Activity activity) {
        adapter.setActivity(activity);
    }

    /**
     * Sizes the cells from the width of the screen.
     */
    public void setFixedHeight(int width) {
        int cell = width / COLUMNS;
        // Width and height are one cell, the third size 80% of it: 1080 / 5 = 216, then 172.
        adapter.setSizes(cell, cell, (int) (cell * 0.8f));
    }

    public void setData(ArrayList<LiveItem> list) {
        // The adapter holds this same list, so it is filled in place; a null or empty list leaves
        // it empty and hides the row.
        items.clear();
        if (!ListUtil.isEmptyOrNull(list)) {
            items.addAll(list);
        }
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
