/*
 * A RecyclerView adapter over SkillEditItem rows in which a null entry stands for the loading
 * footer. getItemViewType sends null entries to the footer layout and all others to the skill row
 * layout; both use SkillEditViewHolder. Binding only acts on the footer. It makes the footer as
 * wide as the header view, or the screen when there is none. The first time the footer is bound,
 * it calls loadMoreListener.reset, and it does not call it again until setFooterShown(false)
 * re-arms it. Skill rows are inflated here but not filled in.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class SkillEditAdapter extends BaseRecyclerAdapter<SkillEditViewHolder, SkillEditItem> {
    /**
     * These values are returned from getItemViewType and checked in createItemView, so the two
     * must stay in step.
     */
    private static final int VIEW_TYPE_FOOTER = 0;

    private static final int VIEW_TYPE_ITEM = 1;
    private int spanCount;

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public SkillEditAdapter(Context context, ArrayList<SkillEditItem> list) {
        super(context, list);

    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_user_skill, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item at this position marks the footer slot rather than a skill.
        SkillEditItem item = this.getItem(position);
        if (item == null) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    protected SkillEditViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SkillEditViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(SkillEditViewHolder holder, final int position) {

        final SkillEditItem item = this.getItem(position);
        if (item == null) {
            // Sets the footer's width: the header's current width when there is a header,
            // otherwise the screen width in pixels.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // footerShown works as a one-shot latch, so binding the same footer again while
            // scrolling does not ask for another page.
            if (!footerShown) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    private class SkillEditClickListener implements View.OnClickListener {
        private SkillEditItem item;

        public SkillEditClickListener(SkillEditItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            if (StringUtil.isEmptyOrNull(userId)) {
                return;
            }


        }
    }

    private int itemHeight = 49;
    /**
     * Set to true when load-more fires; the owner must reset it through setFooterShown(false)
     * before another page can be requested.
     */
    private boolean footerShown = false;
    private EmptyStateAdapter loadMoreListener;

    private Activity activity;


    private View headerView;
    private TxtCache txtCache;
    private String userId;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

}
