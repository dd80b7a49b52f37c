/*
 * Binds skill comments for the list mode of SkillCommentListPresenter. A non-null entry shows
 * nickname, avatar, comment text, rating and formatted time. A null entry becomes the loading
 * footer: it is stretched to full width and fires the load-more listener once. loadMoreTriggered
 * stops further calls until the presenter clears it after new data.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

public class SkillCommentAdapter extends BaseRecyclerAdapter<SkillCommentViewHolder, SkillCommentItem> {

    /**
     * getItemViewType gives null entries the footer type and every other entry the item type.
     */
    private static final int VIEW_TYPE_FOOTER = 0;   //类型0：footer

    private static final int VIEW_TYPE_ITEM = 1;     //类型1：itemcell

    private EmptyStateAdapter loadMoreListener;
    private int pageSize = 50;
    /**
     * One-shot load-more guard. It is set on the first footer bind and cleared only through
     * setLoadMoreTriggered.
     */
    private boolean loadMoreTriggered = false;
    /**
     * The footer width follows this view's current width, or the screen width when it is null.
     */
    private View widthReferenceView;
    private int itemWidth;
    private Activity activity;


    public SkillCommentAdapter(Context context, ArrayList<SkillCommentItem> list) {
        super(context, list);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected SkillCommentViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new SkillCommentViewHolder(view);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Unknown view types fall back to the comment layout.
        if (viewType == VIEW_TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == VIEW_TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_comment, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_comment, parent, false);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void afterBindViewHolder(SkillCommentViewHolder holder, int position) {
        SkillCommentItem item = getItem(position);
        if (item != null) {
            SkillCommentClickListener listener = new SkillCommentClickListener(item);
            // Computed on the first item bind and then kept. If the reference view is not yet laid
            // out, its width is 0, so the next bind tries again.
            if (itemWidth == 0) {
                if (widthReferenceView == null) {
                    itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    itemWidth = widthReferenceView.getWidth();
                }
            }
            // Each holder view is null-checked, so a layout that lacks one of them still binds the
            // rest.
            if(holder.tvNickname != null){
                holder.tvNickname.setText(item.nickname);
            }
            if(holder.avatarView != null){
                // The avatar URL is built from the commenter's user id and avatar update time.
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(item.userid, item.update_avatar_time));
                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("","");
            }
            if(holder.tvComment != null){
            holder.tvComment.setText(item.comment);}
            if(holder.ratingBar != null){
                holder.ratingBar.setRating(item.getShowPingFenF());
            }

            if(holder.tvTime != null){
                holder.tvTime.setText(DateUtil.getFixedTime(App.getApp().getResources(), item.getTimeMS(), "yyyy-MM-dd HH:mm:ss"));
            }

            holder.itemView.setOnClickListener(listener);


        } else {
            if (widthReferenceView == null) {
                // The width is read again on every footer bind, so it follows the reference view's
                // current size.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = widthReferenceView.getWidth();
            }
            // Only the first footer bind calls reset. Rebinds while scrolling start no extra
            // loads.
            if (!loadMoreTriggered) {
                loadMoreTriggered = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) == null) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;

    }


    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public void setWidthReferenceView(View view) {
        this.widthReferenceView = view;
    }

    private class SkillCommentClickListener implements View.OnClickListener {

        private SkillCommentItem item;

        public SkillCommentClickListener(SkillCommentItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
        }
    }

    public void setLoadMoreTriggered(boolean loadMoreTriggered) {
        this.loadMoreTriggered = loadMoreTriggered;
    }
}
