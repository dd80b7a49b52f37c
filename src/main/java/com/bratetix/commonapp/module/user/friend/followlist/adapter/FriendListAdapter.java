/*
 * Grid-mode adapter for RoomUser entries, where a null entry stands for the loading footer.
 * getItemViewType maps null to the footer type. Binding a footer stretches it to the list width
 * and calls loadMoreListener.reset() once until setFooterShown(false) clears the flag.
 * afterBindViewHolder does nothing for non-null entries.
 */
package com.bratetix.commonapp.module.user.friend.followlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class FriendListAdapter extends BaseRecyclerAdapter<UserViewHolder, RoomUser> {

    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private Activity activity;

    private int spacing = 14;
    private View headerView;

    private boolean footerShown = false;
    private EmptyStateAdapter loadMoreListener;
    private int columns;
    private int pendingIndex;
    private int pendingCount;

    public FriendListAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    public void setItemSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setColumnCount(int columns) {
        this.columns = columns;
    }

    /**
     * The null sentinel added by the recycler manager becomes the footer type; every real user is
     * an item.
     */
    @Override
    public int getItemViewType(int position) {
        RoomUser data = getItem(position);
        if (null == data) {//如果是null那么算作Footer
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected UserViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        UserViewHolder holder = new UserViewHolder(itemView);
        return holder;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMore) {
        this.loadMoreListener = loadMore;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * The footer is set to the header view's width (the RecyclerView the manager passes in), or to
     * the screen width if none was set, so it spans the whole row instead of one column.
     */
    @Override
    protected void afterBindViewHolder(UserViewHolder holder, int position) {
        RoomUser roomUser = getItem(position);

        if (roomUser == null) {//尾部
            if (this.headerView == null) {
                DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
                int width = metrics.widthPixels;
                holder.itemView.getLayoutParams().width = width;
            } else {
                holder.itemView.getLayoutParams().width = this.headerView.getWidth();
            }
            // footerShown makes reset fire on the first footer bind only; the recycler manager
            // clears it again on each refresh.
            if (footerShown == false) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
            return;
        }

    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }
}
