/*
 * Adapts a list of BlackUserItem entries for a RecyclerView, treating a null entry as the loading
 * footer and any other entry as an item row. Binding acts only on the footer: it stretches it to
 * the header view's width, or to the screen width when no header is set, and calls the footer
 * listener's reset on the first footer bind. After that first bind, the reset is skipped until
 * setFooterLoaded(false) rearms it. The list mode, page size, activity and header are supplied
 * through setters before use.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.userlist.black.BlackListManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class BlackUserListAdapter extends BaseRecyclerAdapter<BlackUserViewHolder, BlackUserItem> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    private EmptyStateAdapter footerListener;
    private Activity activity;
    private int pageSize = 16;
    private int pageIndex;
    private int pageNum;
    private View headerView;
    private boolean footerLoaded = false;
    private int listMode;

    public BlackUserListAdapter(Context context, ArrayList<BlackUserItem> mList) {
        super(context, mList);
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }


    /**
     * A null item at a position marks the footer, so a null appended to the list shows the loading
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        BlackUserItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected BlackUserViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        BlackUserViewHolder h = new BlackUserViewHolder(itemView);
        return h;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterLoaded(boolean footerLoaded) {
        this.footerLoaded = footerLoaded;
    }

    public void setFooterListener(EmptyStateAdapter footerListener) {
        this.footerListener = footerListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(BlackUserViewHolder h, int position) {

        BlackUserItem item = getItem(position);
        // Item rows get no extra binding here; only the footer slot is adjusted.
        if (item == null) {

            // The header's width is read at bind time, so a header that has not been laid out yet
            // reports zero.
            if (headerView == null) {
                h.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                h.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // footerLoaded starts false, so the first footer bind triggers reset; later binds skip
            // it until setFooterLoaded(false).
            if (footerLoaded == false) {
                footerLoaded = true;
                if (footerListener != null) {
                    footerListener.reset();
                }
            }
        }
    }

    /**
     * Opens the profile of the user captured at construction, whatever view was tapped.
     */
    private class UserClickListener implements View.OnClickListener {
        private User user;

        public UserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
            BlackListManager.openUserInfo(activity, user);
        }
    }
}
