/*
 * Adapts a list of rank entries for a RecyclerView, treating any null entry as a footer row rather
 * than a ranked item. getItemViewType and afterBindViewHolder both detect the footer by a null
 * item. When a footer is bound, its width is stretched to the reference view or the screen. The
 * first footer bind also fires the listener's reset() once, tracked by footerShown.
 */
package com.bratetix.commonapp.rank.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class RankAdapter extends BaseRecyclerAdapter<RankViewHolder, RankItem> {

    private int spanCount=6;//单行中显示的个数

    /**
     * Goes true on the first footer bind; setFooterShown(false) lets the next footer bind call the
     * listener again.
     */
    private boolean footerShown = false;

    private EmptyStateAdapter footerShowListener;//Footer首次显示时回调

    private Activity activity;

    /**
     * When set, the footer copies this view's current width instead of the screen width.
     */
    private View referenceView;


    private int reserved1;//备用变量
    private int reserved2;//备用变量

    private int rankType;//排行榜类型

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public RankAdapter(Context context, ArrayList<RankItem> data) {
        super(context, data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setFooterShowListener(EmptyStateAdapter listener) {
        this.footerShowListener = listener;
    }

    public void setReferenceView(View referenceView) {
        this.referenceView = referenceView;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RankViewHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new RankViewHolder(root);
    }

    @Override
    protected void afterBindViewHolder(RankViewHolder holder, int position) {
        RankItem item = getItem(position);
        if (item == null) {//是Footer
            // With no reference view, the footer falls back to the full display width in pixels.
            if (referenceView == null) {
                int screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                holder.itemView.getLayoutParams().width = screenWidth;
            } else {
                holder.itemView.getLayoutParams().width = referenceView.getWidth();
            }
            // Guards the listener so it runs once per footerShown reset, not on every rebind or
            // scroll.
            if (!footerShown) {
                footerShown = true;
                if (footerShowListener != null) {
                    footerShowListener.reset();
                }
            }
        }
    }


    /**
     * Opens the given user's profile through the adapter's activity, so setActivity must be called
     * before any click.
     */
    private class UserClickListener implements View.OnClickListener {

        private User user;

        public UserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View view) {
            view.getId();
            UserListLoader.openUserInfo(activity, user);
        }
    }


    private static final int TYPE_FOOTER = 0;//说明是带有Footer的
    private static final int TYPE_ITEM = 1;  //说明是不带有header和footer的

    @Override
    public int getItemViewType(int position) {
        // Because footer detection relies on null, a null entry anywhere in the data becomes a
        // footer, not only at the end.
        if (getItem(position)==null) {//空项即Footer
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    private int selectedPosition = 0;

    public void setSelectedPosition(int i) {
        selectedPosition = i;
    }

}
