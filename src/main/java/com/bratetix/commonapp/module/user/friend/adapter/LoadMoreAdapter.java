/*
 * Grid-mode adapter over the FanFavItem list shared with the other friend adapters. Its own
 * binding only covers the footer: getItemViewType maps a null item to type 0. Binding that footer
 * sizes it to emptyView's width or the display width, then calls the listener's reset once, until
 * setLoadMoreTriggered(false) re-arms it.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.user.befriend.adapter.FriendViewHolder;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class LoadMoreAdapter extends BaseRecyclerAdapter<FriendViewHolder, FanFavItem> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    private int spanCount;
    private EmptyStateAdapter listener;
    private View emptyView;
    private Activity activity;
    private int pageSize;
    private int listType = 14;
    private int pageCount;
    /**
     * Set on the first footer bind and cleared by the controller after new items are applied, so
     * reset runs once per load.
     */
    private boolean loadMoreTriggered = false;

    public LoadMoreAdapter(Context context, ArrayList<FanFavItem> list) {
        super(context, list);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        FanFavItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER; // 脚部视图，当加载数据中时显示
        }
        return TYPE_ITEM; // 正常的项视图
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected FriendViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new FriendViewHolder(convertView);
    }

    public void setLoadMoreTriggered(boolean loadMoreTriggered) {
        this.loadMoreTriggered = loadMoreTriggered;
    }

    public void setListener(EmptyStateAdapter listener) {
        this.listener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    protected void afterBindViewHolder(FriendViewHolder holder, int index) {
        FanFavItem item = getItem(index);
        if (item == null) {
            // The footer width follows emptyView, which the controller sets to the recycler view
            // itself, and falls back to the display width.
            if (emptyView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(this.getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = emptyView.getWidth();
            }
            // Later footer binds are ignored until the flag is cleared from outside.
            if (!loadMoreTriggered) {
                loadMoreTriggered = true;
                if (listener != null) {
                    listener.reset();
                }
            }
        }
    }
}
