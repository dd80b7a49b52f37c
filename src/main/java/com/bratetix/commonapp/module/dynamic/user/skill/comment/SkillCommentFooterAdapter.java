/*
 * Grid-mode adapter for skill comments in SkillCommentListPresenter. Only null entries get
 * behavior here: they become a full-width loading footer, and the first one bound calls the
 * load-more listener. loadMoreTriggered blocks further calls until the presenter resets it after
 * new data arrives.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;

import java.util.ArrayList;

import lib.util.DisplayUtil;

import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

public class SkillCommentFooterAdapter extends BaseRecyclerAdapter<SkillCommentViewHolder, SkillCommentItem> {
    private int pageSize = 50;
    private int spanCount;
    private EmptyStateAdapter loadMoreListener;
    private boolean loadingFinished = false;
    /**
     * Set on the first footer bind and cleared by the presenter's applyItems through
     * setLoadMoreTriggered(false).
     */
    private boolean loadMoreTriggered = false;
    private View widthReferenceView;
    private Activity activity;
    private static final int TYPE_ITEM = 1;

    public SkillCommentFooterAdapter(Context context, ArrayList<SkillCommentItem> list) {
        super(context, list);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * View type 0, which getItemViewType gives to null entries, gets the loading footer layout.
     */
    @Override
    public View createItemView(ViewGroup viewGroup, int i) {
        if (i == 0) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the trailing placeholder the presenter appends when another page may
        // exist.
        if (getItem(position) == null) {
            return 0;
        }
        return TYPE_ITEM;
    }

    public void setLoadingFinished(boolean z) {
        this.loadingFinished = z;
    }

    public void setLoadMoreTriggered(boolean z) {
        this.loadMoreTriggered = z;
    }

    @Override
    protected SkillCommentViewHolder createViewHolder(ViewGroup viewGroup, View view, int i) {
        return new SkillCommentViewHolder(view);
    }

    @Override
    protected void afterBindViewHolder(SkillCommentViewHolder skillCommentViewHolder, int position) {

        // Example: if the footer binds twice before new data arrives, reset runs only on the first
        // bind.
        if (getItem(position) == null) {
            if (this.widthReferenceView == null) {
                skillCommentViewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels ;
            } else {
                skillCommentViewHolder.itemView.getLayoutParams().width = this.widthReferenceView.getWidth();
            }
            if (!this.loadMoreTriggered) {
                this.loadMoreTriggered = true;
                EmptyStateAdapter emptyStateAdapter = this.loadMoreListener;
                if (emptyStateAdapter != null) {
                    emptyStateAdapter.reset();
                    return;
                }
                return;
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreListener(EmptyStateAdapter myLoadMoreListener) {
        this.loadMoreListener = myLoadMoreListener;
    }

    public void setWidthReferenceView(View view) {
        this.widthReferenceView = view;
    }

    private class SkillCommentFooterClickListener implements View.OnClickListener {

        private SkillCommentItem item;


        public SkillCommentFooterClickListener(SkillCommentItem skillCommentItem) {
            this.item = skillCommentItem;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
        }
    }
}
