/*
 * Renders friend rows grouped under section headers taken from the first letter of each nickname's
 * pinyin. getHeaderString gives each item's group key, and onBindHeaderViewHolder shows it
 * upper-cased in the header layout. A row click opens the room chat for list type 19, the chat for
 * 21, or otherwise the user's profile. A long press saves the user's id and shows a single reused
 * UserActionDialog; openUserOptions unfollows the saved id. A null item is bound as a full-width
 * row.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.message.activity.UserActionDialog;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.user.befriend.adapter.FriendViewHolder;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.pinyin4j.PinYinUtil;

public class MsgFriendAdapter extends BaseGroupAdapter<FriendGroupHolder, FriendViewHolder, FanFavItem> {

    private int sortIndex;
    private View headerView;
    /**
     * Id of the user last long-pressed. openUserOptions acts on it, so showActionDialog must have
     * set it first.
     */
    private String userId;
    private UserManager userHelper;
    private UserActionDialog actionDialog;
    private int listType = 21;
    private Activity activity;

    public MsgFriendAdapter(Context context, ArrayList<FanFavItem> items) {
        super(context, items);

    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewtype) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_msg_friend_head, parent, false);
        return view;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
        return view;
    }

    @Override
    public String getHeaderString(int index) {
        FanFavItem fanFavItem = getItem(index);
        if (fanFavItem == null) {
            return "--";
        }
        try {
            User user = fanFavItem.getUser();
            String pintAll = PinYinUtil.toPinYin(user.nickname);
            if (pintAll != null) {
                return pintAll.substring(0, 1).toLowerCase();
            }
        } catch (Exception e) {
        }
        return "--";
    }

    final void openUserOptions() {
        // Builds the UserManager from the activity's application on first use; activity must be a
        // BaseActivity for unfollow.
        if (this.userHelper == null) {

            this.userHelper = new UserManager(this.activity.getApplication());
        }

        this.userHelper.unfollow((BaseActivity) this.activity, this.userId);
    }

    @Override
    protected FriendGroupHolder createGroupHolder(ViewGroup parent, View view, int viewType) {
        return new FriendGroupHolder(view);
    }

    @Override
    protected FriendViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new FriendViewHolder(view);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(FriendViewHolder holder, int index) {
        FanFavItem item = getItem(index);

        if (item != null) {
            User user = item.getUser();
            // The same listener handles the row and the follow view, and its onClick only branches
            // on listType, so both open the same page.
            MsgItemClickListener listener = new MsgItemClickListener(user);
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

            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }

            if (holder.followView != null) {
                holder.followView.setData(user.isFollow());
                holder.followView.setOnClickListener(listener);
            }

            if (holder.summaryView != null) {
                holder.summaryView.setSummary(user.summary);
            }
            holder.itemView.setOnClickListener(listener);
            // The long-press listener consumes the gesture when it shows the dialog, so the click
            // listener does not also fire.
            holder.itemView.setOnLongClickListener(new MsgItemLongClickListener(user));
        } else {
            // A null item spans the display width when headerView is unset, otherwise headerView's
            // width; the controller passes the recycler view as headerView.
            if (this.headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(this.getContext()).widthPixels;
                return;
            }
            holder.itemView.getLayoutParams().width = this.headerView.getWidth();
        }
    }

    @Override
    public void onBindHeaderViewHolder(FriendGroupHolder holder, int position) {
        String hName = getHeaderString(position);
        // Upper-casing leaves "--" unchanged and turns "z" into "Z".
        holder.headerText.setText(hName.toUpperCase());
    }

    private void showActionDialog(User user) {
        this.userId = user.id;
        // The dialog and its listener are built once and reused; only userId changes between long
        // presses.
        if (this.actionDialog == null) {
            this.actionDialog = new UserActionDialog(this.activity);
            this.actionDialog.setListener(new UserActionDialogListener(this));
        }

        this.actionDialog.show();
    }

    private class MsgItemClickListener implements View.OnClickListener {
        private User user;

        public MsgItemClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The switch has only a default branch, so every view id follows the same listType
            // routing.
            switch (id) {

                default:
                    if (listType == 19) {
                        Intent intent = new Intent();
                        intent.putExtra("USERID", user.id);
                        intent.putExtra("NICKNAME", user.nickname);
                        PageRouter.getActivity("ROOMCHATACTIVITY").start(activity, intent);
                    } else if (listType == 21) {
                        Intent intent = new Intent();
                        intent.putExtra("USERID", user.id);
                        intent.putExtra("NICKNAME", user.nickname);
                        PageRouter.getActivity("CHATACTIVITY").start(activity, intent);
                    } else {
                        UserListLoader.openUserInfo(activity, user);
                    }
                    break;
            }
        }
    }


    private class MsgItemLongClickListener implements View.OnLongClickListener {
        private User user;

        public MsgItemLongClickListener(User user) {
            this.user = user;
        }

        @Override
        public boolean onLongClick(View v) {
            // A null user shows no dialog and returns false.
            if (user != null) {
                showActionDialog(user);
            }

            return user != null;
        }
    }
}
