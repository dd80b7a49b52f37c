/*
 * Grid adapter for system-news items, in which a null element marks the load-more footer.
 * getItemViewType maps null to TYPE_FOOTER and any other element to TYPE_ITEM. When the footer is
 * bound, it is widened and the load listener's reset runs once for each setLoadMoreDone(false) the
 * controller issues.
 */
package com.bratetix.commonapp.module.message.sys.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * 系统消息的列表适配器，包含了更多加载
 */
public class SysNewsAdapter extends BaseRecyclerAdapter<SysNewsViewHolder, SysNewItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    private int cachedWidth;
    private int cachedHeight;
    private int pageSize = 13;
    /**
     * Latch that stops the footer from calling reset again each time it is rebound while
     * scrolling; only setLoadMoreDone(false) re-arms it.
     */
    private boolean loadMoreDone = false;
    private EmptyStateAdapter loadListener;

    private View headerView;
    private int spanCount;

    public SysNewsAdapter(Context context, ArrayList<SysNewItem> items) {
        super(context, items);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSpanCount(int size) {
        this.spanCount = size;
    }

    @Override
    public int getItemViewType(int position) {
        SysNewItem sysNewItem = getItem(position);
        if (sysNewItem == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    @Override
    protected SysNewsViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SysNewsViewHolder(itemView);
    }

    public void setLoadMoreDone(boolean loadMoreDone) {
        this.loadMoreDone = loadMoreDone;
    }

    public void setLoadListener(EmptyStateAdapter listener) {
        this.loadListener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Only footer rows get work here: their width becomes the header view's width, or the display
     * width when no header view is set. Real items get no extra binding in this method.
     */
    @Override
    protected void afterBindViewHolder(SysNewsViewHolder holder, int position) {
        SysNewItem sysNewItem = getItem(position);
        if (sysNewItem == null) {
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!loadMoreDone) {
                loadMoreDone = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }

        }

    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }


}
