/*
 * Adapts a list of RoomUser entries for a RecyclerView, where a null entry marks the load-more
 * footer slot instead of a user. getItemViewType turns that null into footer type 0 and any real
 * user into item type 1. afterBindViewHolder sizes the footer's width and fires the load-more
 * listener's reset() once; it fires again only after setShowFooter(false) clears hasLoaded. For
 * non-null rows afterBindViewHolder does nothing further.
 */
package com.bratetix.commonapp.widget.view.roomguizu.guizulist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GuiZuAdapter extends BaseRecyclerAdapter<GuiZuViewHolder, RoomUser> {
    private int position;
    private Activity activity;
    /**
     * Defaults to five columns until setSpanCount replaces it.
     */
    private int spanCount = 5;
    private static final int TYPE_FOOTER = 0;  //说明是带有Footer的
    private static final int TYPE_ITEM = 1;  //说明是不带有header和footer的
    private int footerFlag;
    private View footerView;
    private boolean hasLoaded = false;
    private EmptyStateAdapter loadMoreListener;
    private int mode;

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public GuiZuAdapter(Context context, ArrayList<RoomUser> allData) {
        super(context, allData);
    }

    //进行判断显示类型，来创建返回不同的View
    @Override
    public int getItemViewType(int position) {
        // A null at this position is the footer marker, so it maps to TYPE_FOOTER (0); any real
        // user maps to TYPE_ITEM (1).
        RoomUser t_item = getItem(position);
        if (t_item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected GuiZuViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new GuiZuViewHolder(view);
    }

    /**
     * Only stores the flag into hasLoaded: false lets the next footer bind call reset() again,
     * true keeps the trigger from firing.
     */
    public void setShowFooter(boolean hasLoaded) {
        this.hasLoaded = hasLoaded;
    }

    public void setOnLoadMoreListener(EmptyStateAdapter listener) {
        this.loadMoreListener = listener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    protected void afterBindViewHolder(GuiZuViewHolder holder, int position) {
        RoomUser item = getItem(position);
        if (item == null) {//等于空说明是上拉加载标记
            if (footerView == null) { //没有自定义就加载默认
                // With no custom footer the slot spans the full display width, e.g. 1080 on a
                // 1080-pixel-wide screen, so it fills a whole row of the grid.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                // getWidth() reports 0 until footerView has been laid out, so the slot takes that
                // width as it stands at bind time.
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }

            // Rebinding the footer while scrolling would otherwise call reset() on every bind; the
            // flag limits it to one call per setShowFooter(false).
            if (!hasLoaded) {
                hasLoaded = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
            // Footer binds stop here, so nothing below may assume a non-null item.
            return;
        }
    }

    private class UserClickListener implements View.OnClickListener {

        private User user;

        public UserClickListener(User user) {
            this.user = user;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }
}
