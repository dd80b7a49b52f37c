/*
 * Binds a list of users into a RecyclerView, where a null entry stands for a loading footer and
 * every other entry is a user row whose layout depends on listType. Binding fills only the views
 * the chosen layout provides and attaches one UserClickListener per row, which either changes
 * follow state through handleStatusClick or opens the user's profile. setActivity has to be called
 * before rows are clicked or their yinxiang list is bound, because those paths use the activity.
 * The footer bind calls the EmptyStateAdapter's reset once, until setFirstBindDone(false) rearms
 * it.
 */
package com.bratetix.commonapp.user.befriend.adapter;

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
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class UserListAdapter extends BaseRecyclerAdapter<FriendViewHolder, User> {
    private static final int ITEM_TYPE_FOOTER = 0;
    private static final int ITEM_TYPE_USER = 1;
    /**
     * Selects the row layout in createItemView: 44, 45 and 60 each have their own layout, and any
     * other value uses the summary layout.
     */
    private int listType = 5;
    private Activity activity;
    /**
     * Guards the one-time callback.reset() in the footer branch of afterBindViewHolder.
     */
    private boolean firstBindDone = false;

    private EmptyStateAdapter callback;
    /**
     * When this is set, the footer takes this view's current width; otherwise it spans the screen
     * width.
     */
    private View widthReferenceView;
    /**
     * Created lazily on the first status click, from the activity's Application.
     */
    private UserManager userActionManager;
    private int selectedPosition;

    public UserListAdapter(Context context, ArrayList<User> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        // viewType comes from getItemViewType: footer for a null item, user row otherwise. The
        // final inflate covers any other value.
        if (viewType == ITEM_TYPE_FOOTER) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
            return view;
        }
        if (viewType == ITEM_TYPE_USER) {
            if (listType == 44) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_befriend_list, viewGroup, false);
                return view;
            }
            if (listType == 45) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_recent_visitor, viewGroup, false);
                return view;
            }
            if (listType == 60) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_likers, viewGroup, false);
                return view;
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, viewGroup, false);
            return view;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, viewGroup, false);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list is rendered as the loading footer.
        User user = getItem(position);
        if (user == null) {
            return ITEM_TYPE_FOOTER;
        } else {
            return ITEM_TYPE_USER;
        }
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

    public void setFirstBindDone(boolean firstBindDone) {
        this.firstBindDone = firstBindDone;
    }

    public void setCallback(EmptyStateAdapter callback) {
        this.callback = callback;
    }

    public void setWidthReferenceView(View view) {
        this.widthReferenceView = view;
    }

    @Override
    protected void afterBindViewHolder(FriendViewHolder viewHolder, int position) {
        User user = getItem(position);
        if (user != null) {
            // One listener serves both the follow view and the whole row; onClick tells them apart
            // by view id.
            UserClickListener userClickListener = new UserClickListener(user);
            // Each view is checked for null because the layouts chosen by listType carry different
            // subsets of these views.
            if (viewHolder.nicknameView != null) {
                viewHolder.nicknameView.setText(user.nickname);
            }
            if (viewHolder.summaryLineView != null) {
                // Joins height, weight, age and role as slash-separated parts, with a dash for
                // each missing one.
                viewHolder.summaryLineView.setText(joinSummaryParts(user.shengao, user.tizhong, user.age, user.role));
            }
            if (viewHolder.avatarView != null) {
                viewHolder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                viewHolder.avatarView.setGuiZuLevel(user.guizhu);
                viewHolder.avatarView.setVipInfo(user.vip_util, user.viplevel);
                viewHolder.avatarView.setLanV(user.pass3, true);
            }

            if (viewHolder.coverImage != null) {
                ImageLoader.loadImage(getContext(), viewHolder.coverImage, ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
            }

            if (viewHolder.radioIntroView != null) {
                if (!StringUtil.isEmptyOrNull(user.radio_intro)) {
                    viewHolder.radioIntroView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the view's space in the row when there is
                    // no radio intro; the location view below does the same.
                    viewHolder.radioIntroView.setVisibility(View.INVISIBLE);
                }
            }

            if (viewHolder.genderView != null) {
                viewHolder.genderView.setGender(user.gender);
            }

            if (viewHolder.genderAgeView != null) {
                // These values are set again further down from the raw gender and age fields, and
                // because that call runs later, its values are the ones the view keeps.
                viewHolder.genderAgeView.setGender(user.getGender());
                viewHolder.genderAgeView.setAge(user.getAge());
            }

            if (viewHolder.rankLevelView != null) {
                viewHolder.rankLevelView.setLevel(user.rank_id);
            }

            if (viewHolder.anchorLevelView != null) {
                viewHolder.anchorLevelView.setLevel(user.anchor_rank_id);
            }


            if (viewHolder.followView != null) {
                viewHolder.followView.setData(user.isFollow());
                // Stores on the user what the follow view reports; handleStatusClick later reads
                // it to choose between opening a chat and unfollowing.
                user.follow_to_msg = viewHolder.followView.isFollowToMsg();
                viewHolder.followView.setOnClickListener(userClickListener);
            }
            if (viewHolder.summaryView != null) {
                viewHolder.summaryView.setSummary(user.summary);
            }

            if (viewHolder.genderAgeView != null) {
                viewHolder.genderAgeView.setGender(user.gender);
                viewHolder.genderAgeView.setAge(user.age);
            }
            if (viewHolder.statusView != null) {
                viewHolder.statusView.setStatus(user.isOtoFree(), !user.isOTOOn());
            }

            if (viewHolder.distanceView != null) {
                // Formats the distance with the befriend_distanceformat string resource.
                viewHolder.distanceView.setText(String.format(getContext().getResources().getString(R.string.befriend_distanceformat), user.distance));
            }

            if (viewHolder.locationView != null) {
                if (StringUtil.isEmptyOrNull(user.locat)) {
                    viewHolder.locationView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.locationView.setText(user.locat);
                    viewHolder.locationView.setVisibility(View.VISIBLE);
                }
            }

            if (viewHolder.onlineTimeView != null) {
                viewHolder.onlineTimeView.setText(user.getFormatOnlineTime());//用于 离线 多少时前在线展示
            }

            if (viewHolder.yinXiangList != null) {
                // A new adapter and horizontal layout manager are set on every bind, so a recycled
                // row always shows this user's entries; an empty list hides the view with GONE.
                if (!ListUtil.isEmptyOrNull(user.yinxiang)) {
                    viewHolder.yinXiangList.setVisibility(View.VISIBLE);
                    YingXiangAdapter adapter = new YingXiangAdapter(getContext(), user.yinxiang);
                    // 0 = horizontal
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, 0, false);
                    viewHolder.yinXiangList.setLayoutManager(linearLayoutManager);
                    viewHolder.yinXiangList.setAdapter(adapter);
                } else {
                    viewHolder.yinXiangList.setVisibility(View.GONE);
                }

            }
            viewHolder.itemView.setOnClickListener(userClickListener);

        } else {
            // Footer branch: the loading footer is widened to the reference view's width, or to
            // the full screen width.
            if (widthReferenceView == null) {
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = widthReferenceView.getWidth();
            }

            // callback.reset() runs only on the first footer bind after the flag was cleared.
            if (!firstBindDone) {
                firstBindDone = true;
                if (callback != null) {
                    callback.reset();
                }
            }
        }
    }

    private class UserClickListener implements View.OnClickListener {

        private User user;

        public UserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // Clicks on the iv_status view change follow state; any other click opens the profile
            // with the argument "2".
            if (v.getId() == R.id.iv_status) {
                handleStatusClick(user);
            } else {
                UserListLoader.openUserInfo(activity, user, "2");
            }
        }
    }


    /**
     * Needs setActivity with a BaseActivity, since the activity supplies the Application for
     * UserManager and is cast for the follow calls. A followed user ("1") opens a chat carrying
     * USERID and NICKNAME when follow_to_msg is set, and is unfollowed otherwise; any other user
     * is followed.
     */
    private void handleStatusClick(User user) {
        String isFollow = user.is_follow;
        String uid = user.id;
        if (userActionManager == null) {
            userActionManager = new UserManager(activity.getApplication());
        }
        if ("1".equals(isFollow)) {
            if (user.follow_to_msg) {
                Intent intent = new Intent();
                intent.putExtra("USERID", uid);
                intent.putExtra("NICKNAME", user.nickname);
                PageRouter.getActivity("CHATACTIVITY").startActivity(activity, intent);
            } else {
                userActionManager.unfollow((BaseActivity) activity, uid);
            }
        } else {
            userActionManager.followUser((BaseActivity) activity, uid, "2");
        }
    }

    /**
     * Example: height "170", empty weight, age "25" and null occupation give "170/-/25/-". Each of
     * the first three parts ends with a slash, the last does not.
     */
    private String joinSummaryParts(String height, String weight, String age, String occupation) {
        String result = "";
        if (!TextUtils.isEmpty(height)) {
            result = result + height + "/";
        } else {
            result = result + "-/";
        }

        if (!TextUtils.isEmpty(weight)) {
            result = result + weight + "/";
        } else {
            result = result + "-/";
        }

        if (!TextUtils.isEmpty(age)) {
            result = result + age + "/";
        } else {
            result = result + "-/";
        }

        if (!TextUtils.isEmpty(occupation)) {
            result = result + occupation;
        } else {
            result = result + "-";
        }
        return result;
    }
}
