/*
 * A five-column grid RecyclerView whose adapter gets the advert list, the click listener and the
 * activity through this view's setters. setData refills the list and hides the view when it ends
 * up empty. Otherwise it sizes the tiles from the given width before redrawing.
 */
package com.bratetix.commonapp.widget.view.jingangqu.tagview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * The quick-entry area (金刚区) of the hot page: up to five advert tiles a row across the screen;
 * hidden when there are none. A tap goes to the AdvManager.
 */
public class JinGangView extends RecyclerView {
    private static final int COLUMNS = 5;
    /**
     * The list handed to the adapter at construction. setData refills it in place instead of
     * replacing it.
     */
    private final ArrayList<AdvItem> advs = new ArrayList<>();
    private final AdvAdapter adapter;

    public JinGangView(Context context) {
        this(context, null);
    }

    public JinGangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
        adapter = new AdvAdapter(context, advs);
        setAdapter(adapter);
    }

    public void setAdvHelper(AdvManager advManager) {
        adapter.setListener(advManager);
    }

    public void setActivity(Activity activity) {
        adapter.setActivity(activity);
    }

    public void setData(int width, ArrayList<AdvItem> list) {
        advs.clear();
        if (!ListUtil.isEmptyOrNull(list)) {
            advs.addAll(list);
        }
        if (advs.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Integer split of the given width: 1080 px gives 216 px, which is passed twice along with
        // half of it, 108.
        int itemWidth = width / COLUMNS;
        adapter.setSizes(itemWidth, itemWidth, itemWidth / 2);
        adapter.notifyDataSetChanged();
    }
}
