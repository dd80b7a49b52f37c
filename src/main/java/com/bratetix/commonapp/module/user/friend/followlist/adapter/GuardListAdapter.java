/*
 * Linear-mode adapter for a room's guard list, where a null entry stands for the loading footer.
 * Footer entries get the loading-footer layout, are stretched to the list width and call
 * loadMoreListener.reset() once per footerShown cycle. User entries get the guard row layout,
 * filled with nickname, avatar with noble and VIP info, gender, level, follow state, summary and
 * guard valid time. One click listener per row decides from the clicked view's id whether to
 * toggle following through UserManager or to open the user's info.
 */
package com.bratetix.commonapp.module.user.friend.followlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GuardListAdapter extends BaseRecyclerAdapter<UserViewHolder, RoomUser> {

    private static final int VIEW_TYPE_FOOTER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private Activity activity;

    private int spacing = 5;
    private View headerView;

    private boolean footerShown = false;
    private EmptyStateAdapter loadMoreListener;
    /**
     * Created on the first follow click, from the activity's application.
     */
    private UserManager followManager;

    public GuardListAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * A view type other than footer or item falls back to the guard row layout.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == VIEW_TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_shouhu, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_shouhu, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        RoomUser data = getItem(position);
        if (null == data) {//如果是null那么算作Footer
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }


    @Override
    protected UserViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        UserViewHolder holder = new UserViewHolder(itemView);
        return holder;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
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

    @Override
    protected void afterBindViewHolder(UserViewHolder holder, int position) {
        // As in the grid adapter, a null entry is the footer: it takes the list's width and fires
        // reset once until footerShown is cleared.
        RoomUser roomUser = getItem(position);

        if (roomUser == null) {//尾部
            if (this.headerView == null) {
                DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
                int width = metrics.widthPixels;
                holder.itemView.getLayoutParams().width = width;
            } else {
                holder.itemView.getLayoutParams().width = this.headerView.getWidth();
            }
            if (footerShown == false) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
            return;
        }
        // One listener serves both the follow view and the whole row; onClick tells them apart by
        // view id.
        GuardItemClickListener clickListener = new GuardItemClickListener(roomUser);
        // Every view is null-checked, so a row layout that lacks some of them still binds.
        if (holder.nicknameView != null) {
            holder.nicknameView.setText(roomUser.nickname);
        }
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(roomUser.userid, roomUser.update_avatar_time));
            holder.avatarView.setGuiZuLevel(roomUser.guizhu);
            holder.avatarView.setVipInfo(roomUser.vip_util, roomUser.viplevel);//设置vip
        }
        if (holder.genderView != null) {
            holder.genderView.setGender(roomUser.gender);
        }
        if (holder.levelView != null) {
            holder.levelView.setLevel(roomUser.level);
        }
        if (holder.followView != null) {
            holder.followView.setData(roomUser.isFollow());
            holder.followView.setOnClickListener(clickListener);
        }
        if (holder.summaryView != null) {
            holder.summaryView.setSummary(roomUser.summary);
        }
        if(holder.timeView!=null){
            // The guard valid time is put into the string resource's format pattern.
            holder.timeView.setText(String.format(getContext().getResources().getString(R.string.shouhu_list_item_time_format),roomUser.getGuardValidTime()));
        }
        holder.itemView.setOnClickListener(clickListener);
    }

    /**
     * Holds the RoomUser bound to the row and reads is_follow at click time, so a flag changed in
     * place on that object is used.
     */
    private class GuardItemClickListener implements View.OnClickListener {
        private RoomUser user;

        public GuardItemClickListener(RoomUser user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only a click on the view with id iv_status changes following; any other view,
            // including the row itself, opens user info.
            if (id == R.id.iv_status) {
                updateFollowState(user.is_follow, user.userid);
            } else {
                UserListLoader.openUserInfo(activity, user.userid);
            }
        }
    }

    /**
     * is_follow "1" leads to unfollow; any other value, null included, leads to follow. The
     * adapter's activity must be a BaseActivity, because of the casts.
     */
    private void updateFollowState(String is_follow, String userid) {
        if (followManager == null) {
            followManager = new UserManager(activity.getApplication());
        }
        if ("1".equals(is_follow)) {//取消关注
            followManager.unfollow((BaseActivity) activity, userid);
        } else {
            followManager.followUser((BaseActivity) activity, userid);
        }
    }
}
