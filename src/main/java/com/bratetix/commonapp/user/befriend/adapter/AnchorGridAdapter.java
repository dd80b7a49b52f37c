/*
 * Binds AnchorResponse entries into a RecyclerView grid, using a loading footer for null entries
 * and one of two cell layouts, chosen by layoutType, for all other entries. getItemViewType maps
 * each entry to a view type, createItemView inflates the matching layout, and afterBindViewHolder
 * fills only the child views that layout contains. Binding the footer stretches it across the row
 * and notifies loadListener once until loadingState is cleared. Tapping a cell or its follow view
 * opens the user's info page through the activity passed to setActivity.
 */
package com.bratetix.commonapp.user.befriend.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class AnchorGridAdapter extends BaseRecyclerAdapter<GridViewHolder, AnchorResponse> {

    private Activity activity;
    private EmptyStateAdapter loadListener;
    /**
     * Guards the footer notification: the footer bind sets this to true, so loadListener.reset()
     * runs once until the owner calls setLoadingState(false) again.
     */
    private boolean loadingState = false;
    private View headerView;
    private int spanCount; // 列数

    private int firstSpacing;
    private int lastSpacing;


    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    private boolean hasLoadMore;

    public AnchorGridAdapter(Context context, ArrayList<AnchorResponse> arrayList) {
        super(context, arrayList);
    }

    // 设置列数
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewTyep) {
        // Type 0 is what getItemViewType returns for a null entry; any other unknown type falls
        // back to the summary cell.
        if (viewTyep == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_grid_loading_footer, parent, false);
        } else if (viewTyep == TYPE_ITEM) {
            // 44 对应交友网格样式
            if (layoutType == 44) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_befriend_grid, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_usergrid_sumary, parent, false);
            }
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_usergrid_sumary, parent, false);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the data list marks the footer position, and every non-null entry is a
        // regular cell.
        AnchorResponse item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * The default of 5 selects the summary cell. createItemView reads this value only when it
     * inflates a view, so a change affects newly created holders only.
     */
    private int layoutType = 5;

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    protected GridViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new GridViewHolder(v);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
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
    protected void afterBindViewHolder(GridViewHolder holder, int position) {
        AnchorResponse item = getItem(position);

        if (item != null) {
            // A new listener is made on each bind and captures this item, so clicks on a recycled
            // holder act on the entry bound most recently.
            AnchorGridClickListener clickLsn = new AnchorGridClickListener(item);
            // GONE removes the indicator's space from the layout. See isOnline for the 12-hour
            // rule.
            if (isOnline(item.anchor.onlinetime)) {
                holder.onlineView.setVisibility(View.VISIBLE);
            } else {
                holder.onlineView.setVisibility(View.GONE);
            }

            // A holder field is null when the inflated layout lacks that view, which lets both
            // cell layouts share this one bind path.
            if (holder.nicknameView != null) {
                holder.nicknameView.setText(item.anchor.nickname);
            }

            if (holder.coverView != null) {
                ImageLoader.loadImage(getContext(), holder.coverView, ApiUrls.getAvatarUrl(item.anchor.id, item.anchor.update_avatar_time));
            }

            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                holder.avatarView.setGuiZuLevel(item.anchor.guizhu);
                holder.avatarView.setVipInfo(item.anchor.vip_util, item.anchor.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(item.anchor.gender);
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

            // Footer branch: the footer spans the whole row, taking the header's measured width
            // when a header is set and the screen width otherwise.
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


    private class AnchorGridClickListener implements View.OnClickListener {
        private AnchorResponse anchor;

        public AnchorGridClickListener(AnchorResponse anchor) {
            this.anchor = anchor;
        }

        @Override
        public void onClick(View view) {
            // Every view id falls through to default, so both the cell and its follow view open
            // the user's info page.
            switch (view.getId()) {
                default: {
                    UserListLoader.openUserInfo(activity, anchor);
                }
            }

        }
    }

    public boolean isOnline(String lastTime) {
        long now = System.currentTimeMillis();
        // lastTime is in epoch seconds. Long.valueOf throws NumberFormatException on null or
        // non-numeric text, and that exception propagates out of the bind.
        long last = Long.valueOf(lastTime) * 1000;
        int min = (int) ((now - last) / (60 * 1000));
        // For example, a user last seen 3 hours ago gives 180 minutes, so they are online. A user
        // seen 13 hours ago gives 780 minutes, so they are not. A future timestamp gives a
        // negative value and counts as online.
        if (min <= 720) {
            return true;
        } else {
            return false;
        }
    }

}
