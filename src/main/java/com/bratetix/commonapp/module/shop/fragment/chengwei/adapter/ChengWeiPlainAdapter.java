/*
 * Offers the same footer-aware view types and layouts as the list adapter but binds no data. A
 * null entry still becomes the loading footer, and any other entry becomes an item row. Because
 * afterBindViewHolder is empty, item rows keep only what their layout defines. Binding the footer
 * makes no load-more call.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class ChengWeiPlainAdapter extends BaseRecyclerAdapter<ChengWeiViewHolder, ChengWeiItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int itemSpace = 71;
    private Activity activity;
    private boolean loadEnd = false;
    private EmptyStateAdapter loadMoreListener;

    public ChengWeiPlainAdapter(Context ctx, ArrayList<ChengWeiItem> data) {
        super(ctx, data);
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view;
        // Unknown view types fall back to the item layout, the same as TYPE_ITEM.
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_chengwei_shop, parent, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_chengwei_shop, parent, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Null data entries become the loading footer; every non-null item is a regular row.
        ChengWeiItem item = (ChengWeiItem) getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected ChengWeiViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ChengWeiViewHolder(view);
    }

    public void setLoadEnd(boolean loadEnd) {
        this.loadEnd = loadEnd;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    protected void afterBindViewHolder(ChengWeiViewHolder holder, int position) {
    }
}
