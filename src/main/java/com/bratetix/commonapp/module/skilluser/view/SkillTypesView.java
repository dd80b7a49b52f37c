/*
 * Holds the cell list it handed to its adapter, refills it on each setData, then tells the adapter
 * to redraw. The layout manager is built with COLUMNS as its column count, and no more than
 * COLUMNS cells are ever made.
 */
package com.bratetix.commonapp.module.skilluser.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;

/**
 * The skill types in a grid of one row; with more types than fit, the last cell opens the page of
 * them all.
 */
public class SkillTypesView extends FrameLayout {
    static final int COLUMNS = 5;
    private final RecyclerView listView;
    private final ArrayList<SkillTypeItem> items = new ArrayList<>();
    private final SkillTypeAdapter adapter;

    public SkillTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        adapter = new SkillTypeAdapter(context, items);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActivity(Activity activity) {
        adapter.setActivity(activity);
    }

    /**
     * A null list shows nothing.
     */
    public void setData(ArrayList<SkillEditItem> list) {
        items.clear();
        // The adapter gets the whole list, types past the shown cells included, and a null list as
        // null.
        adapter.setSkillItems(list);
        if (list != null) {
            // With more types than COLUMNS the last cell is kept for the more cell: 7 types show
            // the first 4 plus the more cell, while exactly 5 types show all 5 and no more cell.
            int shown = list.size() > COLUMNS ? COLUMNS - 1 : list.size();
            for (int i = 0; i < shown; i++) {
                items.add(new SkillTypeItem(list.get(i)));
            }
            if (list.size() > COLUMNS) {
                items.add(new SkillTypeItem(null));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
