/*
 * Recycler adapter for the grid layout of call records, sharing RecordViewHolder and the
 * item/footer typing with RecordListAdapter. A null entry in the data list is reported as the
 * footer type and any other entry as an item. RecordListController gives it the same logItems list
 * as the list adapter and resets its loading flag to false after each page is applied.
 */
package com.bratetix.commonapp.module.record.oto;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class RecordGridAdapter extends BaseRecyclerAdapter<RecordViewHolder, OtoLogListResponse.OtoLogItem> {

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private EmptyStateAdapter loadMoreListener;
    private Activity activity;
    private boolean loadingMore = false;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public RecordGridAdapter(Context context, ArrayList<OtoLogListResponse.OtoLogItem> data) {
        super(context, data);
    }

    /**
     * TYPE_FOOTER is 0 and TYPE_ITEM is 1. A null entry, such as the one applyItems appends after
     * a full page, maps to the footer.
     */
    @Override
    public int getItemViewType(int position) {
        OtoLogListResponse.OtoLogItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecordViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new RecordViewHolder(itemView);
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    protected void afterBindViewHolder(RecordViewHolder holder, int position) {

    }
}
