/*
 * Wraps a horizontal RecyclerView that is built in code and fills it from a gift list the caller
 * passes in. setGiftList copies that list into its own field, creates the adapter over that field
 * on first use, then sets the cell size and redraws. showGifts and setGifts only forward to it.
 */
package com.bratetix.commonapp.module.user.gift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.pojo.gift.Gift;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;

/**
 * A row of the gifts a user received on a profile; the cells are square, five to the given width.
 */
public class InfoGiftListView extends LinearLayout {
    private static final int COLUMNS = 5;
    private final RecyclerView listView;
    private final ArrayList<Gift> gifts = new ArrayList<>();
    private GiftListAdapter adapter;
    private Activity activity;

    public InfoGiftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the gifts in cells of width / 5; a null list shows none.
     */
    public void setGiftList(ArrayList<Gift> list, int width) {
        // The adapter holds this same list, so it is cleared and refilled rather than replaced.
        gifts.clear();
        if (list != null) {
            gifts.addAll(list);
        }
        if (adapter == null) {
            adapter = new GiftListAdapter(getContext(), gifts);
            // The activity reaches the adapter only here, on the first fill, so setActivity must
            // be called before it.
            adapter.setActivity(activity);
            listView.setAdapter(adapter);
        }
        // Integer division: a width of 1080 gives cells of 216, and a width under 5 gives 0.
        adapter.setItemSize(width / COLUMNS);
        adapter.notifyDataSetChanged();
    }

    public void showGifts(ArrayList<Gift> list, int width) {
        setGiftList(list, width);
    }

    public void setGifts(ArrayList<Gift> list, int width) {
        setGiftList(list, width);
    }
}
