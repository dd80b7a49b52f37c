/*
 * Feeds room users to a RecyclerView through BaseRecyclerAdapter, where a null entry in the list
 * stands for a loading footer and any other entry for a user cell. getItemViewType picks the type
 * from that null check and createItemView inflates the matching layout. afterBindViewHolder only
 * touches the footer: it sizes the footer's width and, while emptyReported is false, tells the
 * attached EmptyStateAdapter to reset.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.user.befriend.adapter.FriendViewHolder;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GridRoomUserAdapter extends BaseRecyclerAdapter<FriendViewHolder, RoomUser> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int listType = 14;
    private EmptyStateAdapter emptyAdapter;
    private boolean emptyReported = false;
    private View headerView;
    private int space;
    private Activity activity;
    private int rowCount;
    private int columnCount;

    public GridRoomUserAdapter(Context c, ArrayList<RoomUser> items) {
        super(c, items);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item marks the footer slot; any non-null user gets TYPE_ITEM, and the same check
        // in afterBindViewHolder keeps the two methods in agreement.
        RoomUser item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_room_userlist, parent, false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected FriendViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        FriendViewHolder holder = new FriendViewHolder(convertView);
        return holder;
    }

    public void setEmptyReported(boolean emptyReported) {
        this.emptyReported = emptyReported;
    }

    public void setEmptyAdapter(EmptyStateAdapter emptyAdapter) {
        this.emptyAdapter = emptyAdapter;
    }


    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(FriendViewHolder holder, int position) {
        // User rows get no data from this method; only the footer is adjusted here.
        RoomUser info = getItem(position);
        if (info == null) {//loading footer
            // The footer takes the header view's width when a header is set, otherwise the full
            // screen width, so it does not keep the width its layout params were inflated with.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }

            // emptyReported latches to true, so reset() runs on the first footer bind only;
            // calling setEmptyReported(false) lets the next footer bind reset again.
            if (!emptyReported) {
                emptyReported = true;
                if (emptyAdapter != null) {
                    emptyAdapter.reset();
                }
            }
        }
    }

}
