/*
 * Binds notice rows to a RecyclerView, where a null entry in the list stands for a loading footer
 * and every other entry is a NoticeItem. getItemViewType picks footer or item from that null
 * check, and createItemView inflates the matching layout, choosing the item layout from
 * noticeType. afterBindViewHolder fills in the content, avatar and a click handler. Callers should
 * set the notice type before rows are created, and set the activity before a row is tapped, since
 * clicks open screens with it.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.user.AvatarView;

import java.util.ArrayList;

import lib.util.DisplayUtil;

import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

public class NoticeAdapter extends BaseRecyclerAdapter<NoticeViewHolder, NoticeItem> {
    /**
     * Default notice type, which falls into the post-layout branch of createItemView.
     */
    private int noticeType = 41;
    private Activity activity;
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Guards footerListener.reset() so it runs once per showing; setFooterShown(false) re-arms it.
     */
    private boolean footerShown = false;
    private EmptyStateAdapter footerListener;

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    private View headerView;

    public NoticeAdapter(Context context, ArrayList<NoticeItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewTyp) {
        View itemView;
        if (viewTyp == TYPE_FOOTER) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewTyp == TYPE_ITEM) {
            // Type 43 and any unlisted type use the post layout; only type 42 gets the favourite
            // layout.
            if (noticeType == 43) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_notice_post, parent, false);
            } else if (noticeType == 42) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_notice_fav, parent, false);
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_notice_post, parent, false);
            }
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_notice_post, parent, false);
        }
        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        NoticeItem item = getItem(position);
        // A null entry is the footer placeholder, so its position reports TYPE_FOOTER.
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    protected NoticeViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new NoticeViewHolder(itemView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setFooterListener(EmptyStateAdapter footerListener) {
        this.footerListener = footerListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private int screenWidth;

    @Override
    protected void afterBindViewHolder(final NoticeViewHolder holder, int position) {
        final NoticeItem item = getItem(position);
        if (item == null) {
            // The footer spans the header's width when a header is set, otherwise the full display
            // width.
            if (headerView == null) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = headerView.getWidth();
            }
            // On the first footer bind since the flag was cleared, the flag is set before reset is
            // called, so repeated binds while scrolling do not reset again; two binds in a row
            // call reset once.
            if (!footerShown) {
                footerShown = true;
                if (footerListener != null) {
                    footerListener.reset();
                }
            }
            return;
        }
        // A fresh listener per bind captures this position's item, so a recycled holder never
        // opens the item it showed before.
        NoticeClickListener noticeClickListener = new NoticeClickListener(item);

        // The width is measured once, on the first item bind, and kept while it is non-zero.
        if (screenWidth == 0) {
            if (headerView == null) {
                screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                screenWidth = headerView.getWidth();
            }
        }
        TextView contentView = holder.tv_content;
        if (contentView != null) {
            contentView.setText(item.comment_content);
        }
        User user = item.getUser();

        AvatarView avatarView = holder.avatarView;
        if (avatarView != null) {
            // This assumes the item carries a user whenever the layout has an avatar view; the URL
            // is built from the user id and the avatar update time.
            avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
            holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            holder.avatarView.setGuiZuLevel(user.guizhu);
        }
        holder.itemView.setOnClickListener(noticeClickListener);

    }

    private class NoticeClickListener implements View.OnClickListener {

        private NoticeItem item;

        public NoticeClickListener(NoticeItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Follow notices open the follower's profile; other notices open their post, and do
            // nothing when the post is absent.
            if (item.isFollow()) {
                UserListLoader.openUserInfo(activity, item.getUser().id);
            } else {
                if (item.post != null) {
                    DynamicListLoader.openDynamic(activity, item.post);
                }
            }
        }
    }
}
