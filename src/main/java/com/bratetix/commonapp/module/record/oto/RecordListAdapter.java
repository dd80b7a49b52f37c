/*
 * Binds call records into rows for the list layout and uses a trailing null entry as a loading
 * footer that starts the next page. Each row shows the avatar, call time and nickname, and shows
 * either the talk duration or a status view depending on item.isJieTong(). Binding the footer
 * calls loadMoreListener.reset() once, guarded by loadingMore, which RecordListController clears
 * after it applies each page.
 */
package com.bratetix.commonapp.module.record.oto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;

public class RecordListAdapter extends BaseRecyclerAdapter<RecordViewHolder, OtoLogListResponse.OtoLogItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private EmptyStateAdapter loadMoreListener;
    Activity activity;
    private boolean loadingMore = false;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public RecordListAdapter(Context context, ArrayList<OtoLogListResponse.OtoLogItem> data) {
        super(context, data);
    }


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
        // The footer layout is inflated for null entries. Any other view type falls back to the
        // record row layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_record, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_record, parent, false);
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
        OtoLogListResponse.OtoLogItem item = getItem(position);
        if (item != null) {
            ImageLoader.display(getContext(), holder.avatarView, ApiUrls.getAvatarUrl(item.userid, item.update_avatar_time));
            holder.timeView.setText(DateUtil.formatDate(item.getCallTime(), "MM/dd HH:mm"));
            holder.nameView.setText(item.nickname);
            // Both branches set every view, because holders are recycled between items. INVISIBLE
            // keeps the hidden views' space, so rows keep the same shape.
            if (item.isJieTong()) {
                holder.timeLongIcon.setVisibility(View.VISIBLE);
                holder.timeLongView.setVisibility(View.VISIBLE);
                // The duration text is the Oto_record_timelong string resource formatted with
                // getTalkTimeM().
                holder.timeLongView.setText(String.format(getContext().getResources().getString(R.string.Oto_record_timelong), item.getTalkTimeM()));
                holder.statusView.setVisibility(View.INVISIBLE);
            } else {
                holder.timeLongIcon.setVisibility(View.INVISIBLE);
                holder.timeLongView.setVisibility(View.INVISIBLE);
                holder.statusView.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on each bind, so a recycled row clicks through to the
            // item it currently shows.
            holder.itemView.setOnClickListener(new ItemClickListener(this,item));
        } else {
            // Without this flag, every rebind of the footer while a page is loading would start
            // another request. The flag stays true until setLoadingMore(false) runs after the next
            // page is applied.
            if (!loadingMore) {
                loadingMore = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }

    }
}
