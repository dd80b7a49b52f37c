/*
 * Binds comment rows into a paged recycler list, where a null entry in the list marks the loading
 * footer row. Each comment row gets the author's name, avatar, gender, levels, text and time. The
 * delete control is shown to the comment's author, or to everyone when showAllActions is set.
 * Delete and options clicks are not handled here but posted as requests on the default EventBus.
 * Other clicks on the row open the author's profile through PageRouter, or post a delete when the
 * viewer wrote the comment. Binding the footer calls loadMoreListener.reset() once, until
 * setLoadMoreNotified(false) re-arms it.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.comments.DeleteCommentReq;
import com.bratetix.commonapp.module.dynamic.comments.OpCommentReq;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 带分页
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentViewHolder, CommentItem> {
    /**
     * View types chosen by getItemViewType: a null list entry is the footer, anything else a
     * comment.
     */
    private static final int TYPE_FOOTER = 0; //说明是带有Footer的
    private static final int TYPE_ITEM = 1; //说明是CommentItem的
    private Activity activity;
    private int pageSize = 9;
    /**
     * Zero means not yet measured, so the width is computed again on the next comment bind; this
     * includes the case where footerView reported 0 because it had not been laid out.
     */
    private int footerWidth;
    /**
     * Stays true after the first footer bind, so scrolling the footer in and out does not call
     * reset() again until a caller passes false to setLoadMoreNotified.
     */
    private boolean loadMoreNotified = false;
    private EmptyStateAdapter loadMoreListener;
    private View footerView;
    /**
     * deleteReq and opReq are created once and posted again with their fields overwritten, so a
     * subscriber holding an earlier reference sees the latest comment id.
     */
    private DeleteCommentReq deleteReq;
    private OpCommentReq opReq;
    /**
     * When true, the delete control shows on every comment, and options clicks are posted with
     * isDynamicSelf true.
     */
    private boolean showAllActions = false;//是否全展示
    public CommentAdapter(Context context, ArrayList<CommentItem> list) {
        super(context, list);
    }

    /**
     * Inflates the loading footer only for TYPE_FOOTER; every other type, known or not, gets the
     * comment row layout.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list, parent, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list, parent, false);
        }
        return view;
    }

    /**
     * For example, a list [c1, c2, null] gives items at positions 0 and 1 and the footer at
     * position 2.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        CommentItem pageItem = getItem(position);
        if (pageItem == null) {
            type = TYPE_FOOTER;
        } else {
            type = TYPE_ITEM;
        }
        return type;
    }

    public void setLoadMoreNotified(boolean loadMoreNotified) {
        this.loadMoreNotified = loadMoreNotified;
    }

    @Override
    protected CommentViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new CommentViewHolder(view);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setShowAllActions(boolean showAllActions) {
        this.showAllActions = showAllActions;
    }

    /**
     * Comment entries get their views filled and click listeners attached. A null entry is the
     * footer, which is stretched to full width and may trigger the load-more notification.
     */
    @Override
    protected void afterBindViewHolder(CommentViewHolder holder, int position) {
        CommentItem item = getItem(position);
        if (item != null) {//正常显示界面内容
            CommentClickListener listener = new CommentClickListener(item);
            // The width comes from footerView when one was set, otherwise from the screen width.
            if (footerWidth == 0) {
                if (footerView == null) {
                    footerWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    footerWidth = footerView.getWidth();
                }
            }
            //设置部分共通的UI
            User user = item.user;

            // Each holder view is null-checked, so a row layout lacking one of them still binds.
            if (holder.nameText != null) {
                holder.nameText.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(user.gender);
            }
            if (holder.anchorLevelView != null) {
                holder.anchorLevelView.setLevel(user.anchor_rank_id);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }
            if (holder.moreLayout != null) {
                holder.moreLayout.setOnClickListener(listener);
            }
            if (holder.contentText != null) {
                String pre = "";
                // Replies get a prefix. The format string is filled with the author's nickname
                // first and refer_nickname second, then the comment content is appended.
                if (!StringUtil.isEmptyOrNull(item.refer_nickname)) {
                    pre = String.format(getContext().getResources().getString(R.string.dynamiccomment_pre_format), user.nickname, item.refer_nickname);
                }
                holder.contentText.setText(pre + item.content);
            }
            if (holder.timeText != null) {
                // getCreateTimeMS gives milliseconds, which DateUtil turns into display text using
                // the app's resources and the given pattern.
                holder.timeText.setText(DateUtil.getFixedTime(App.getApp().getResources(), item.getCreateTimeMS(), "yyyy-MM-dd HH:mm:ss"));
            }
            if (holder.deleteView != null) {
                UserCache userCache = UserCache.getInstance().getCache();
                // The user ids are compared as strings with equals. INVISIBLE keeps the control's
                // space, so rows do not shift when it is hidden.
                if (showAllActions||userCache.userid.equals(user.id)) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteView.setVisibility(View.INVISIBLE);
                }
            }
            // The id is copied into a final local so the anonymous listener below can capture it.
            final String commentId = item.id;
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteComment(commentId);
                }
            });
            // The row shares the CommentClickListener with moreLayout; it decides what to do from
            // the clicked view's id.
            holder.itemView.setOnClickListener(listener);
        } else {//加载更多
            // The footer is given the same width as footerView, or the full screen width when none
            // was set.
            if (footerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }
            // loadMoreNotified is set before calling the listener, so a rebind during reset() does
            // not notify twice.
            if (!loadMoreNotified) {
                loadMoreNotified = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    /**
     * A new instance is created on each bind, so it always acts on the comment bound at that time.
     */
    private class CommentClickListener implements View.OnClickListener {
        private CommentItem commentItem;

        public CommentClickListener(CommentItem item) {
            this.commentItem = item;
        }

        @Override
        public void onClick(View view) {
            // iv_more opens the comment options. Any other id, including the row itself, deletes
            // when the viewer wrote the comment, and otherwise opens the author's profile.
            int i = view.getId();
            if (i == R.id.iv_more) {
                opComment(showAllActions, commentItem.id);
            } else {
                UserCache cache = UserCache.getInstance().getCache();
                if (cache.userid.equals(commentItem.user.id)) {
                    deleteComment(commentItem.id);
                } else {
                    Intent intent = new Intent();
                    // The profile page receives the author's id under the "USERID" extra. It is
                    // started from the activity given to setActivity, which must be called before
                    // any click.
                    intent.putExtra("USERID", commentItem.user.id);
                    PageRouter.getActivity("USERINFOACTIVITY").startActivity(activity, intent);
                }
            }
        }
    }

    /**
     * Reuses one DeleteCommentReq, sets the comment id and posts it; a subscriber performs the
     * actual delete.
     */
    private void deleteComment(String commentid) {
        if (deleteReq == null) {
            deleteReq = new DeleteCommentReq();
        }
        deleteReq.commentid = commentid;
        EventBus.getDefault().post(deleteReq);
    }

    /**
     * isDynamicSelf carries showAllActions, so the receiver can offer the fuller set of options.
     */
    private void opComment(boolean isDynamicSelf, String commentid) {
        if (opReq == null) {
            opReq = new OpCommentReq();
        }
        opReq.commentid = commentid;
        opReq.isDynamicSelf = isDynamicSelf;
        EventBus.getDefault().post(opReq);
    }

}
