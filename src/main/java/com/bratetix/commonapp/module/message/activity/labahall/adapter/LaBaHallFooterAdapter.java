/*
 * Repeats LaBaHallAdapter's footer handling but binds only footer rows. getItemViewType marks null
 * entries as the footer, and afterBindViewHolder sizes that row and calls reset on the load
 * listener once per footerShown cycle. Non-null entries get a LaBaHallViewHolder, but nothing is
 * written into it here.
 */
package com.bratetix.commonapp.module.message.activity.labahall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaListManager;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class LaBaHallFooterAdapter extends BaseRecyclerAdapter<LaBaHallViewHolder, LaBaItemData> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    private Activity activity;
    private int pageSize = 18;
    private EmptyStateAdapter loadListener;
    private boolean footerShown = false;
    private View footerView;
    private int selectedPosition;
    private int widthOffset;
    private int heightOffset;

    public LaBaHallFooterAdapter(Context context, ArrayList<LaBaItemData> data) {
        super(context, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        LaBaItemData item = getItem(position);
        // A null entry maps to TYPE_FOOTER (0); anything else maps to TYPE_ITEM (1).
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected LaBaHallViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new LaBaHallViewHolder(itemView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    protected void afterBindViewHolder(LaBaHallViewHolder holder, int position) {
        LaBaItemData item = getItem(position);
        // Only the null footer entry is bound; rows for real items keep whatever their holder
        // views already show.
        if (item == null) {//footer view
            // Width comes from footerView when it is set, otherwise from the screen width in
            // pixels.
            if (footerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }
            // reset runs only on the first footer bind; setFooterShown(false) lets the next footer
            // bind call it again.
            if (!footerShown) {
                footerShown = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }
    }

    private class LaBaHallFooterClickListener implements View.OnClickListener {

        private LaBaItemData item;

        public LaBaHallFooterClickListener(LaBaItemData item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            LaBaListManager.openItem(activity, item);
        }
    }
}
