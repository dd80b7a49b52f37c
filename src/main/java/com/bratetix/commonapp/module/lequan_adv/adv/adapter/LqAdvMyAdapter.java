/*
 * Binds advert items to rows of a recycler list and routes their clicks, with adMode choosing both
 * the row layout and what a plain row tap does. getItemViewType compares each advert's receiver
 * with the cached signed-in user, and only mode 32 uses that result to pick between two layouts.
 * afterBindViewHolder fills whichever child views the inflated layout has. It then attaches one
 * MyItemClickListener per row to the follow view, the manage view and the row itself, and that
 * listener dispatches on the clicked view's id. setActivity has to be called before follow or
 * manage clicks, because both use the stored activity.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

public class LqAdvMyAdapter extends BaseRecyclerAdapter<LqAdvViewHolder, LQAdvItem> {
    /**
     * Defaults to 31, so without setAdMode every row uses the own-advert layout and a row tap
     * opens the manage page.
     */
    private int adMode = 31;
    /**
     * Built lazily on the first follow click in updateFollow and reused after that.
     */
    private UserManager userHelper;
    private Activity activity;
    private AdvItemClickListener actionListener;
    private View headerView;
    /**
     * Row view types from getItemViewType; only createItemView in mode 32 tells them apart.
     */
    private final static int VIEW_TYPE_OTHER = 0;
    private final static int VIEW_TYPE_SELF = 1;

    public LqAdvMyAdapter(Context context, ArrayList<LQAdvItem> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {

        // 32: room list layout, 31: own adverts layout
        if (adMode == 32) {
            if (viewType == VIEW_TYPE_OTHER) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_room_lqadv, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_my_lqadv, parent, false);
            }
        } else if (adMode == 31) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_my_lqadv, parent, false);
        }
        // Any other mode falls back to the base adapter's default item view.
        return super.createItemView(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        LQAdvItem item = getItem(position);
        if (item != null) {
            User user = item.receiver;
            if (user != null) {
                // Equal ids give SELF, so in mode 32 the signed-in user's own adverts get the
                // own-advert layout and everyone else's get the room layout.
                if (UserCache.getInstance().getCache().userid.equals(user.id)) {
                    return VIEW_TYPE_SELF;
                } else {
                    return VIEW_TYPE_OTHER;
                }
            }
        }
        // A null item or a null receiver also lands on SELF.
        return VIEW_TYPE_SELF;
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
        // One listener per bound row captures this item, so the row, follow and manage clicks act
        // on the item shown at bind time.
        MyItemClickListener listener = new MyItemClickListener(item);

        User user = item.receiver;
        if (user != null) {
            // Each child view is null-checked, so the same binding serves either inflated layout
            // and skips views that the layout lacks.
            if (holder.followView != null) {
                holder.followView.setData(user.isFollow());
                holder.followView.setOnClickListener(listener);
            }
            if (holder.nicknameView != null) {
                holder.nicknameView.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                // With no avatar path but a known id, the URL is built from the user id; otherwise
                // the avatar path goes through getImgUrl, even when it is empty.
                if (StringUtil.isEmptyOrNull(user.avatar) && !StringUtil.isEmptyOrNull(user.id)) {
                    holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, ""));
                } else {
                    holder.avatarView.setAvatarUrl(ApiUrls.getImgUrl(user.avatar));
                }
                // Both are set to empty strings on every bind, so values left on a recycled view
                // by an earlier row are overwritten.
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

                // Missing counts show as "0"; for example, follow_num null and fans_num "12"
                // become the arguments "0" and "12".
                if (StringUtil.isEmptyOrNull(followNum)) {
                    followNum = "0";
                }
                if (StringUtil.isEmptyOrNull(fansNum)) {
                    fansNum = "0";
                }
                // The run of spaces is passed as the middle format argument, between the follow
                // and fan counts.
                holder.desView.setText(String.format(getContext().getResources().getString(R.string.lqadv_item_room_des),
                        followNum,
                        "       ",
                        fansNum));
            }
        }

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
        // The row always gets the listener, so any tap outside the follow and manage views reaches
        // the last branch of onClick.
        holder.itemView.setOnClickListener(listener);
    }


    /**
     * An is_follow of "1" unfollows, and any other value, null included, follows; the stored
     * activity is cast to BaseActivity for both calls.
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

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setActionListener(AdvItemClickListener listener) {
        actionListener = listener;
    }

    /**
     * Dispatches by view id: follow toggles, manage opens the management page, and any other view
     * acts according to adMode.
     */
    private class MyItemClickListener implements View.OnClickListener {
        private LQAdvItem item;

        public MyItemClickListener(LQAdvItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_follow) {
                // Passes the receiver's current follow flag, which updateFollow uses to choose
                // unfollow or follow.
                updateFollow(item.receiver.is_follow, item.receiver.id);
            } else if (id == R.id.tv_manage) {
                // The item travels under the key LQADV, the same key MyAdManageActivity reads in
                // initIntent.
                Intent intent = new Intent();
                intent.putExtra("LQADV", item);
                PageRouter.getActivity("MYADMANAGEACTIVITY").start(activity, intent);
            } else {
                // Mode 32 reports the receiver id to the action listener, mode 31 opens the manage
                // page just as the manage view does, and other modes do nothing.
                if (adMode == 32) {
                    if (actionListener != null && item.receiver != null) {
                        // A row without a receiver is ignored here.
                        actionListener.onReceiverSelected(item.receiver.id);
                    }
                } else if (adMode == 31) {
                    Intent intent = new Intent();
                    intent.putExtra("LQADV", item);
                    PageRouter.getActivity("MYADMANAGEACTIVITY").start(activity, intent);
                }
            }
        }
    }
}
