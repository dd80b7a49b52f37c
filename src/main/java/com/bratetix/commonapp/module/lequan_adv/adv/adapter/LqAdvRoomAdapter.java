/*
 * Binds advert items to rows of a recycler list, with adMode choosing one layout for every row,
 * since no per-item view type is computed. afterBindViewHolder fills whichever receiver and advert
 * views the layout has. It sets one RoomItemClickListener per row on the manage view and on the
 * row itself. In mode 32, tapping a row passes the receiver id to the RoomItemListener given
 * through setRoomListener; manage taps and mode 31 taps have no effect here.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

public class LqAdvRoomAdapter extends BaseRecyclerAdapter<LqAdvViewHolder, LQAdvItem> {
    private int pageType;
    private UserManager userHelper;
    private Activity activity;
    private View headerView;
    private RoomItemListener roomListener;
    /**
     * Defaults to 0, which matches neither branch in createItemView, so the base adapter's view is
     * used until setAdMode picks 31 or 32.
     */
    private int adMode = 0;

    public LqAdvRoomAdapter(Context context, ArrayList<LQAdvItem> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // 32: room list layout, 31: own adverts layout
        if (adMode == 32) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_lqadv, parent, false);
        } else if (adMode == 31) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_my_lqadv, parent, false);
        }
        // Modes other than 31 and 32 use the base adapter's default item view.
        return super.createItemView(parent, viewType);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    protected LqAdvViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new LqAdvViewHolder(itemView);
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public void setActivity(Activity act) {
        activity = act;
    }

    private boolean enabled = false;

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    private EmptyStateAdapter listener;

    public void setListener(EmptyStateAdapter emptyStateListener) {
        listener = emptyStateListener;
    }

    @Override
    protected void afterBindViewHolder(LqAdvViewHolder holder, int position) {
        LQAdvItem item = getItem(position);
        if (item == null) {
            return;
        }
        User user = item.receiver;
        if (user != null) {
            // Shows the follow state only; unlike the manage view and the row, this view gets no
            // click listener here.
            if (holder.followView != null) {
                holder.followView.setData(user.isFollow());
            }
            if (holder.nicknameView != null) {
                holder.nicknameView.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                // With no avatar path but a known id, the URL comes from the user id; otherwise
                // the avatar path, even if empty, goes through getImgUrl.
                if (StringUtil.isEmptyOrNull(user.avatar) && !StringUtil.isEmptyOrNull(user.id)) {
                    holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, ""));
                } else {
                    holder.avatarView.setAvatarUrl(ApiUrls.getImgUrl(user.avatar));
                }
                // Set to empty strings on every bind, overwriting values left on a recycled view
                // by another row.
                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("", "");
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }
            if (holder.desView != null) {
                String followNum = user.follow_num;
                String fansNum = user.fans_num;

                // Empty or null counts become "0" before formatting; for example, follow_num ""
                // and fans_num "7" give "0" and "7".
                if (StringUtil.isEmptyOrNull(followNum)) {
                    followNum = "0";
                }
                if (StringUtil.isEmptyOrNull(fansNum)) {
                    fansNum = "0";
                }
                // Only the two counts are passed here, while LqAdvMyAdapter passes a spacer string
                // between them as well.
                holder.desView.setText(String.format(getContext().getResources().getString(R.string.lqadv_item_room_des),
                        followNum,
                        fansNum));
            }
        }

        // Built after the receiver block, so rows without a receiver still get it; onClick checks
        // the receiver before notifying roomListener.
        RoomItemClickListener listener = new RoomItemClickListener(item);

        if (holder.coverView != null) {
            ImageLoader.loadImage(getContext(), holder.coverView, ApiUrls.getImgUrl(item.img));
        }
        if (holder.titleView != null) {
            holder.titleView.setText(item.topmsg);
        }
        if (holder.timeView != null) {
            holder.timeView.setText(String.format(getContext().getResources().getString(R.string.lqadv_item_timeformat), item.starttime, item.endtime));
        }
        if (holder.manageView != null) {
            holder.manageView.setOnClickListener(listener);
        }
        holder.itemView.setOnClickListener(listener);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }


    /**
     * An is_follow of "1" unfollows and any other value follows; the user manager is created on
     * first use from the stored activity, which is cast to BaseActivity.
     */
    private void updateFollow(String is_follow, String uid) {
        if (userHelper == null) {
            userHelper = new UserManager(activity.getApplication());
        }
        if ("1".equals(is_follow)) {
            userHelper.unfollow((BaseActivity) activity, uid);
        } else {
            userHelper.followUser((BaseActivity) activity, uid, "1");
        }
    }

    /**
     * Dispatches by view id, and only non-follow, non-manage views in mode 32 reach roomListener.
     */
    private class RoomItemClickListener implements View.OnClickListener {
        private LQAdvItem item;

        public RoomItemClickListener(LQAdvItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_follow) {
                updateFollow(item.receiver.is_follow, item.receiver.id);
            } else if (id != R.id.tv_manage) {
                if (adMode == 32) {
                    if (roomListener != null && item.receiver != null) {
                        roomListener.onReceiverSelected(item.receiver.id);
                    }
                } else if (adMode == 31) {

                }
            }
        }
    }

    /**
     * A plain class with an empty default method, so a caller can subclass it and override just
     * onReceiverSelected.
     */
    public static class RoomItemListener {
        public void onReceiverSelected(String uid) {

        }
    }

    /**
     * Until this is set, row taps in mode 32 are ignored, because onClick checks it for null.
     */
    public void setRoomListener(RoomItemListener listener) {
        this.roomListener = listener;
    }
}
