/*
 * Binds FanFavItem rows for the ungrouped friend list. A null item is a loading footer:
 * getItemViewType maps it to type 0, createItemView inflates the footer layout, and the first
 * footer bind calls the listener's reset until setLoadMoreTriggered(false) re-arms it. Other items
 * bind the user's name, a slash-joined height/weight/age/role line, the avatar, badges and follow
 * state. Each row shares one click listener that, depending on listType, handles follow, opens a
 * chat page through PageRouter, or opens the user's profile.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.user.befriend.adapter.FriendViewHolder;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class FriendListAdapter extends BaseRecyclerAdapter<FriendViewHolder, FanFavItem> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    /**
     * Drives both the row layout and click routing; the default 5 applies until setListType is
     * called.
     */
    private int listType = 5;
    private int maxCount;
    private EmptyStateAdapter listener;
    /**
     * Limits reset to one call per footer showing; the controller clears it after new data is
     * applied.
     */
    private boolean loadMoreTriggered = false;
    private View emptyView;
    private Activity activity;
    private UserManager userHelper;


    public FriendListAdapter(Context context, ArrayList<FanFavItem> list) {
        super(context, list);

    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 for the footer and 1 for a user row.
        switch (viewType) {
            case 0: {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
            }
            case 1: {
                // List types 19, 21, 23 and 22 inflate the message-friend row, 40 its own layout,
                // and every other type, including 14 and 30, the summary row.
                if (listType == 19) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
                    return view;
                } else if (listType == 21) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
                    return view;
                } else if (listType == 23) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
                    return view;
                } else if (listType == 22) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
                    return view;
                } else if (listType == 40) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_attention_rest, parent, false);
                    return view;
                } else if (listType == 14) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
                    return view;
                } else if (listType == 30) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
                    return view;
                } else {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
                    return view;
                }
            }

            default: {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Both this method and afterBindViewHolder treat a null item as the footer, so adding null
        // to the list is how a footer row appears.
        FanFavItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER; // 脚部视图，当加载数据中时显示
        }
        return TYPE_ITEM; // 正常的项视图
    }

    @Override
    protected FriendViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new FriendViewHolder(convertView);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoadMoreTriggered(boolean loadMoreTriggered) {
        this.loadMoreTriggered = loadMoreTriggered;
    }

    public void setListener(EmptyStateAdapter listener) {
        this.listener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    protected void afterBindViewHolder(FriendViewHolder holder, int index) {
        FanFavItem item = getItem(index);
        if (item != null) {
            User user = item.getUser();
            if (user == null) {
                // Clears any handler a recycled view may still carry from an earlier bind.
                holder.itemView.setOnClickListener(null);
                return;
            }
            // One listener serves both the row and the follow view; onClick tells them apart by
            // view id.
            FriendItemClickListener listener1 = new FriendItemClickListener(user);
            if (holder.nameText != null) {
                holder.nameText.setText(user.nickname);
            }
            if (holder.infoText != null) {
                holder.infoText.setText(joinInfoParts(
                        user.shengao,
                        user.tizhong,
                        user.age,
                        user.role
                ));

            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(user.gender);
            }
            if (holder.genderAgeView != null) {
                holder.genderAgeView.setGender(user.getGender());
                holder.genderAgeView.setAge(user.getAge());
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }
            if (holder.genderAgeView != null) {
                holder.genderAgeView.setGender(user.gender);
                holder.genderAgeView.setAge(user.age);
            }
            if (holder.anchorLevelView != null) {
                holder.anchorLevelView.setLevel(user.anchor_rank_id);
            }
            if (holder.followView != null) {
                holder.followView.setData(user.isFollow());
                // Stores the follow view's follow-to-message mode on the user; handleFollowClick
                // reads it to open a chat instead of unfollowing.
                user.follow_to_msg = holder.followView.isFollowToMsg();
                holder.followView.setOnClickListener(listener1);
            }
            if (holder.summaryView != null) {
                holder.summaryView.setSummary(user.summary);
            }
            if (holder.fanSourceView != null) {
                holder.fanSourceView.setSource(user.summary, item.source);
            }
            if (holder.biaoQianView != null) {
                holder.biaoQianView.setYingXiang(user.yinxiang);
            }

            holder.itemView.setOnClickListener(listener1);
        } else {
            // The footer takes emptyView's width, which the controller sets to the recycler view,
            // or the display width when emptyView is unset.
            if (emptyView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(this.getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = emptyView.getWidth();
            }

            // The first footer bind calls reset; later binds do nothing until
            // setLoadMoreTriggered(false).
            if (!loadMoreTriggered) {
                loadMoreTriggered = true;
                if (listener != null) {
                    listener.reset();
                }
            }
        }
    }

    private class FriendItemClickListener implements View.OnClickListener {
        private User user;

        public FriendItemClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // A click on the iv_status view handles follow. Any other click routes by listType: 19
            // and 23 open the room chat page, 21 and 22 the chat page, each with user id and
            // nickname extras, and any other type opens the profile.
            int id = v.getId();
            if (id == R.id.iv_status) {
                handleFollowClick(user);
                return;
            }

            if (listType == 19 || listType == 23) {
                Intent intent = new Intent();
                intent.putExtra("USERID", user.id);
                intent.putExtra("NICKNAME", user.nickname);
                PageRouter.getActivity("ROOMCHATACTIVITY").start(activity, intent);

            } else if (listType == 21 || listType == 22) {
                Intent intent = new Intent();
                intent.putExtra("USERID", user.id);
                intent.putExtra("NICKNAME", user.nickname);
                PageRouter.getActivity("CHATACTIVITY").start(activity, intent);

            } else {
                UserListLoader.openUserInfo(activity, user);
            }
        }
    }

    private void handleFollowClick(User user) {
        // When is_follow equals "1", a user flagged follow_to_msg gets the chat page and any other
        // is unfollowed; any other value, null included, follows the user. activity must be a
        // BaseActivity for these calls.
        String is_follow = user.is_follow;
        String user_id = user.id;
        // Created on first use because it needs the activity's application, which is only set
        // through setActivity.
        if (userHelper == null) {
            userHelper = new UserManager(activity.getApplication());

        }
        if ("1".equals(is_follow)) {
            if (user.follow_to_msg) {
                Intent intent = new Intent();
                intent.putExtra("USERID", user_id);
                intent.putExtra("NICKNAME", user.nickname);
                PageRouter.getActivity("CHATACTIVITY").start(activity, intent);
            } else {
                userHelper.unfollow((BaseActivity) activity, user_id);
            }
        } else {
            userHelper.followUser((BaseActivity) activity, user_id);
        }

    }

    private String joinInfoParts(String height, String weight, String age, String role) {
        // Joins the four fields with slashes, using "-" for each null or empty one, with no slash
        // after role. Example: height "175", weight empty, age "28" and role null give
        // "175/-/28/-".
        String result = "";

        // 处理身高
        if (!TextUtils.isEmpty(height)) {
            result += height + "/";
        } else {
            result += "-/";
        }

        // 处理体重
        if (!TextUtils.isEmpty(weight)) {
            result += weight + "/";
        } else {
            result += "-/";
        }

        // 处理年龄
        if (!TextUtils.isEmpty(age)) {
            result += age + "/";
        } else {
            result += "-/";
        }

        // 处理角色（最后一个不需要斜杠）
        if (!TextUtils.isEmpty(role)) {
            result += role;
        } else {
            result += "-";
        }

        return result;
    }

}
