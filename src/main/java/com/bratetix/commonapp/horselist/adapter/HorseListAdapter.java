/*
 * Adapter used when the manager is in list mode. It stores the view type, activity, item listener,
 * parent view and pay types that the manager hands it, in the same way the grid adapter receives
 * them.
 */
package com.bratetix.commonapp.horselist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class HorseListAdapter extends BaseRecyclerAdapter<HorseItemHolder, HorseItem> {
    private int columnWidth;
    private int viewType = 11;
    private Activity activity;
    private boolean useGrid = false;
    private EmptyStateAdapter itemListener;
    private View parentView;
    private String wxpayType;
    private String alipayType;

    public HorseListAdapter(Context context, ArrayList<HorseItem> items) {
        super(context, items);
    }

    @Override
    protected HorseItemHolder createViewHolder(ViewGroup parent, View contextView, int viewType) {
        return null;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    protected void afterBindViewHolder(HorseItemHolder holder, int position) {


    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUseGrid(boolean useGrid) {
        this.useGrid = useGrid;
    }

    public void setItemListener(EmptyStateAdapter itemListener) {
        this.itemListener = itemListener;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * The manager calls this only while list mode is active. The values stay until they are
     * replaced.
     */
    public void setPayTypes(String alipayType, String wxpayType) {
        this.alipayType = alipayType;
        this.wxpayType = wxpayType;
    }
}
