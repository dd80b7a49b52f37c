/*
 * Binds AnchorResponse entries into a RecyclerView list, using a loading footer for null entries
 * and one of four row layouts, chosen by layoutType, for all other entries. afterBindViewHolder
 * fills only the child views that the inflated row contains, and it attaches one click listener
 * per row. A click on the iv_status view toggles following through a UserManager that is created
 * on first use. Any other click goes to onlineUserListener when one is set, and otherwise opens
 * the user's info page. Binding the footer stretches it across the row and notifies loadListener
 * once until loadingState is cleared.
 */
package com.bratetix.commonapp.user.befriend.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class AnchorListAdapter extends BaseRecyclerAdapter<FriendViewHolder, AnchorResponse> {

    private Activity activity;
    /**
     * When set, row clicks pass the anchor id here instead of opening the user's info page.
     */
    private OnlineUserListener onlineUserListener;
    private EmptyStateAdapter loadListener;
    /**
     * The footer bind sets this to true, so loadListener.reset() fires once until
     * setLoadingState(false) is called again.
     */
    private boolean loadingState = false;
    private View headerView;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    /**
     * Created from the activity's Application on the first follow toggle, then reused for later
     * toggles.
     */
    private UserManager followManager;

    public AnchorListAdapter(Context context, ArrayList<AnchorResponse> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewTyep) {
        // Type 0 comes from getItemViewType for a null entry; unknown types fall back to the
        // summary row.
        if (viewTyep == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewTyep == TYPE_ITEM) {
            // 44 交友列表，45 最近访客，66 推荐主播
            if (layoutType == 44) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_befriend_list, parent, false);
            } else if (layoutType == 45) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_list_recent_visitor, parent, false);
            } else if (layoutType == 66) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_anchor_list, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
            }
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the data list is rendered as the footer.
        AnchorResponse item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    protected FriendViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new FriendViewHolder(v);
    }

    /**
     * The default of 5 selects the summary row. It is read only at inflation time, so it should be
     * set before the first rows are created.
     */
    private int layoutType = 5;

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnlineUserListener(OnlineUserListener onlineUserListener) {
        this.onlineUserListener = onlineUserListener;
    }

    public void setLoadingState(boolean loadingState) {
        this.loadingState = loadingState;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(FriendViewHolder holder, int position) {
        AnchorResponse item = getItem(position);

        if (item != null) {
            // The listener captures this item, so a follow toggle uses the is_follow value the
            // item had at bind time.
            AnchorListClickListener clickLsn = new AnchorListClickListener(item);
            if (holder.nicknameView != null) {
                holder.nicknameView.setText(item.anchor.nickname);
            }

            if (holder.infoView != null) {
                // Produces a slash-joined height/weight/age/role line, with a dash for each
                // missing part; see formatProfileInfo.
                holder.infoView.setText(formatProfileInfo(item.anchor.shengao, item.anchor.tizhong, item.anchor.age, item.anchor.role));
            }

            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                holder.avatarView.setGuiZuLevel(item.anchor.guizhu);
                holder.avatarView.setVipInfo(item.anchor.vip_util, item.anchor.viplevel);
                holder.avatarView.setLanV(item.anchor.pass3, true);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(item.anchor.gender);
            }
            if (holder.genderAgeView != null) {
                holder.genderAgeView.setGender(item.anchor.gender);
                holder.genderAgeView.setAge(item.anchor.age);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(item.anchor.rank_id);
            }
            if (holder.anchorLevelView != null) {
                holder.anchorLevelView.setLevel(item.anchor.anchor_rank_id);
            }
            if (holder.followView != null) {
                holder.followView.setData(item.anchor.isFollow());
                holder.followView.setOnClickListener(clickLsn);
            }

            if (holder.summaryView != null) {
                holder.summaryView.setSummary(item.anchor.summary);
            }

            if (holder.distanceView != null) {
                holder.distanceView.setText(String.format(getContext().getResources().getString(R.string.befriend_distanceformat), item.anchor.distance));
            }

            if (holder.visitTimeView != null) {
                holder.visitTimeView.setText(item.getFormatVisitTime());
            }

            holder.itemView.setOnClickListener(clickLsn);
        } else {

            // Footer branch: the footer takes the header's width when a header is set, otherwise
            // the full screen width.
            if (headerView == null) {
                DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = metrics.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            if (!loadingState) {
                loadingState = true;

                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }


    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, ("175", "65", null, "x") gives
     * "175/65/-/x", and all-empty input gives "-/-/-/-".
     */
    private String formatProfileInfo(String shengao, String tizhong, String age, String role) {
        String ret = "";
        if (!TextUtils.isEmpty(shengao)) {
            ret += shengao + "/";
        } else {
            ret += "-/";
        }
        if (!TextUtils.isEmpty(tizhong)) {
            ret += tizhong + "/";
        } else {
            ret += "-/";
        }
        if (!TextUtils.isEmpty(age)) {
            ret += age + "/";
        } else {
            ret += "-/";
        }
        if (!TextUtils.isEmpty(role)) {
            ret += role;
        } else {
            ret += "-";
        }
        return ret;
    }


    private class AnchorListClickListener implements View.OnClickListener {

        private AnchorResponse anchor;

        public AnchorListClickListener(AnchorResponse anchor) {
            this.anchor = anchor;
        }

        @Override
        public void onClick(View view) {
            // Only views with id iv_status toggle following; the row itself and every other view
            // take the default path.
            switch (view.getId()) {
                case R.id.iv_status:
                    toggleFollow(anchor.anchor.is_follow, anchor.anchor.id);
                    break;
                default: {
                    if (onlineUserListener != null) {
                        onlineUserListener.onUserClick(anchor.anchor.id);
                    } else {
                        UserListLoader.openUserInfo(activity, anchor);
                    }
                }
            }


        }
    }

    /**
     * activity must be set and must be a BaseActivity, or the cast below throws
     * ClassCastException.
     */
    private void toggleFollow(String is_follow, String targetEncryID) {
        if (followManager == null) {
            followManager = new UserManager(activity.getApplication());
        }
        // Only the exact string "1" counts as followed; null or any other value leads to a follow
        // call.
        if ("1".equals(is_follow)) {
            followManager.unfollow((BaseActivity) activity, targetEncryID);
        } else {
            followManager.followUser((BaseActivity) activity, targetEncryID, "2");
        }

    }


}
