/*
 * Linear-mode counterpart of the grid adapter: null entries become a full-width loading footer,
 * and other items use the same cell layout as the grid. The first time the footer is bound, it
 * calls the load-more listener, and the owner re-arms that with setLoadTriggered(false) after each
 * page.
 */
package com.bratetix.commonapp.module.clan.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class JiaZuLinearAdapter extends BaseRecyclerAdapter<JiaZuViewHolder, JiaZuItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private Activity activity;
    private int contentWidth;
    private int contentHeight;
    private int listType = 35;
    /**
     * Keeps the listener to one call per page until the owner resets it.
     */
    private boolean loadTriggered = false;

    private EmptyStateAdapter loadMoreListener;
    private View headerView;

    public JiaZuLinearAdapter(Context context, ArrayList<JiaZuItem> arrayList) {
        super(context, arrayList);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
            case TYPE_ITEM:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_jiazulist_grid, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_jiazulist_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        JiaZuItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected JiaZuViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new JiaZuViewHolder(itemView);
    }

    public void setLoadTriggered(boolean loadTriggered) {
        this.loadTriggered = loadTriggered;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(JiaZuViewHolder holder, int position) {
        JiaZuItem item = getItem(position);
        if (item != null) {
            // Only the click listener is bound; no item fields are written here.
            holder.itemView.setOnClickListener(new LinearItemClickListener(item));
        } else {
            // The footer width follows the header view, or the screen width when there is none.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // Later binds of the same footer, such as when scrolling back to it, are ignored until
            // the owner re-arms the trigger.
            if (!loadTriggered) {//第一次遇到底部
                loadTriggered = true;//标识已经加载
                if (loadMoreListener != null) {
                    loadMoreListener.reset();//进行加载更多
                }
            }
        }
    }

    private class LinearItemClickListener implements View.OnClickListener {
        private JiaZuItem item;

        public LinearItemClickListener(JiaZuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
