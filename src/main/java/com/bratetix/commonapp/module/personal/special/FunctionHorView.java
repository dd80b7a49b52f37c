/*
 * A frame holding a four-column grid RecyclerView of top-row functions. setFunctions copies the
 * given list into a private list that the adapter keeps reading; the first call creates the
 * adapter and later calls only refresh it. The view starts hidden and is shown only while the
 * latest list is non-empty.
 */
package com.bratetix.commonapp.module.personal.special;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.personal.adapter.PersonalFuncHorAdapter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;

/**
 * The row of special functions at the top of the personal centre, four to a row; it hides itself
 * when there are none.
 */
public class FunctionHorView extends FrameLayout {
    static final int COLUMNS = 4;
    private final RecyclerView listView;
    /**
     * The adapter is built over this list once, so it must be cleared and refilled in place, never
     * replaced.
     */
    private final ArrayList<FunctionItem> items = new ArrayList<>();
    private PersonalFuncHorAdapter adapter;

    public FunctionHorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /**
     * A null list counts as empty: items end up empty and the view hides.
     */
    public void setFunctions(Activity activity, ArrayList<FunctionItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (adapter == null) {
            // The activity reaches the adapter only on this first call; a later call with another
            // activity does not change it.
            adapter = new PersonalFuncHorAdapter(getContext(), items);
            adapter.setActivity(activity);
            adapter.setColumnCount(COLUMNS);
            listView.setAdapter(adapter);
        }
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
