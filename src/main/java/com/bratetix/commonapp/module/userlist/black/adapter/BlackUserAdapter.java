/*
 * Binds a RecyclerView list of BlackUserItem entries, where a null entry stands for a loading
 * footer and any other entry is a user row showing nickname, avatar, gender, level, a summary and
 * a status control. getItemViewType and createItemView choose the footer or row layout from
 * whether getItem returns null, and afterBindViewHolder fills the row and attaches one
 * BlackItemClickListener to both the status view and the whole row. A tap on the status view goes
 * through performBlackAction, which maps item type 3, 0 or 1 to a BlackListManager call, and any
 * other tap opens the user's profile. setActivity must be called before any click is handled, and
 * setRoomNumber before a type-1 action.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.userlist.black.BlackListManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class BlackUserAdapter extends BaseRecyclerAdapter<BlackUserViewHolder, BlackUserItem> {
    /**
     * View type codes returned by getItemViewType; a null item maps to TYPE_FOOTER and anything
     * else to TYPE_ITEM.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    private EmptyStateAdapter footerListener;
    private Activity activity;
    private int pageSize = 16;
    private int selectedIndex;
    private View headerView;
    private boolean footerLoaded = false;
    private BlackListManager blackUserHelper;
    private String roomNumber;

    public BlackUserAdapter(Context context, ArrayList<BlackUserItem> mList) {
        super(context, mList);
    }


    /**
     * A null slot in the backing list marks the footer position, so callers append null to show
     * the loading footer.
     */
    @Override
    public int getItemViewType(int position) {
        BlackUserItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any type other than the footer gets the row layout, so an unknown type still inflates a
        // usable row.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent,
                    false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_black, parent,
                    false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_black, parent,
                    false);
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected BlackUserViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        BlackUserViewHolder h = new BlackUserViewHolder(itemView);
        return h;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterLoaded(boolean footerLoaded) {
        this.footerLoaded = footerLoaded;
    }

    public void setFooterListener(EmptyStateAdapter footerListener) {
        this.footerListener = footerListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void afterBindViewHolder(BlackUserViewHolder h, int position) {

        // Each bind creates a new listener that captures this item, so a recycled holder never
        // keeps a stale item in its click handler.
        BlackUserItem item = getItem(position);
        if (item != null) {
            BlackItemClickListener listener = new BlackItemClickListener(item);
            User user = item.user;
            if (h.nicknameView != null) {
                h.nicknameView.setText(user.nickname);
            }
            if (h.avatarView != null) {
                h.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                h.avatarView.setGuiZuLevel(item.user.guizhu);
                h.avatarView.setVipInfo(item.user.vip_util, item.user.viplevel);
            }
            if (h.genderView != null) {
                h.genderView.setGender(user.gender);
            }
            if (h.levelView != null) {
                h.levelView.setLevel(user.rank_id);
            }
            if (h.summaryView != null) {
                // The summary text follows the item's type: 3 shows the black-list string, 0 the
                // ban string and 1 the kick string; any other type leaves the summary as it was.
                if (item.type == 3) {
                    h.summaryView.setSummary(getContext().getResources().getString(R.string.blacklist_item_is_black));
                } else if (item.type == 0) {
                    h.summaryView.setSummary(getContext().getResources().getString(R.string.blacklist_item_is_ban));
                } else if (item.type == 1) {
                    h.summaryView.setSummary(getContext().getResources().getString(R.string.blacklist_item_is_kick));
                }

            }
            if (h.statusView != null) {
                // The status view gets the same listener as the row; onClick tells them apart by
                // view id.
                h.statusView.setStatus(item.type);
                h.statusView.setOnClickListener(listener);
            }
            h.itemView.setOnClickListener(listener);
        } else {

            // The footer is stretched to the header's current width, or to the full screen width
            // when no header is set.
            if (headerView == null) {
                h.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                h.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // The footer listener's reset runs only on the first footer bind; later binds skip it
            // until setFooterLoaded(false) rearms the flag.
            if (footerLoaded == false) {
                footerLoaded = true;
                if (footerListener != null) {
                    footerListener.reset();
                }
            }
        }
    }


    /**
     * Holds the bound item and its user so that a click can act on that row without looking up its
     * position again.
     */
    private class BlackItemClickListener implements View.OnClickListener {
        private User user;
        private BlackUserItem item;

        public BlackItemClickListener(BlackUserItem item) {
            this.item = item;
            this.user = item.user;
        }

        @Override
        public void onClick(View v) {
            // Only the view with id iv_status triggers a list action; a tap anywhere else on the
            // row opens the user's profile.
            switch (v.getId()) {
                case R.id.iv_status:
                    performBlackAction(item.type, user.id);
                    break;
                default:
                    BlackListManager.openUserInfo(activity, user);
            }

        }
    }

    /**
     * The manager is created lazily on the first action and reused afterwards; activity must
     * already be set and must be a BaseActivity for the type 3 and type 1 calls.
     */
    private void performBlackAction(int type, String userid) {
        if (blackUserHelper == null) {
            blackUserHelper = new BlackListManager(activity.getApplication());
        }
        // Type 3 removes the user from the black list, type 0 calls notifyUserRemoved with the
        // user id, and type 1 undoes a kick in roomNumber; other types do nothing.
        if (3 == type) {
            blackUserHelper.removeBlackUser((BaseActivity) activity, userid);
        } else if (0 == type) {
            blackUserHelper.notifyUserRemoved(userid);
        } else if (1 == type) {
            blackUserHelper.unkickUser((BaseActivity) activity, roomNumber, userid);
        }
    }
}
