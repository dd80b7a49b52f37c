/*
 * Binds User entries into a RecyclerView grid, using a loading footer for null entries and one of
 * two cell layouts, chosen by layoutType, for all other entries. When a header view is set,
 * applyGridLayout runs on every bind and resizes the holder into a square cell, so that spanCount
 * cells exactly fill the header's padded width. It also pads the header itself.
 * afterBindViewHolder then sets the online, pass-flag and radio-intro indicators and the text
 * fields that the layout contains. Binding the footer stretches it to the header or screen width
 * and notifies loadListener once until loadingState is cleared. Every click opens the user's info
 * page.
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
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class UserGridAdapter extends BaseRecyclerAdapter<GridViewHolder, User> {

    private Activity activity;
    private EmptyStateAdapter loadListener;
    private boolean loadingState = false;
    private View headerView;
    private boolean hasLoadMore;
    private int spanCount; // 列数
    /**
     * itemWidth, spacing and extraSpacing are recomputed from dimension resources and the header
     * width on every applyGridLayout call.
     */
    private int itemWidth;
    private int spacing;
    private int extraSpacing;


    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    public UserGridAdapter(Context context, ArrayList<User> arrayList) {
        super(context, arrayList);
    }

    // 设置列数
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewTyep) {
        // Type 0 comes from getItemViewType for a null entry; unknown types fall back to the
        // summary cell.
        if (viewTyep == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_grid_loading_footer, parent, false);
        } else if (viewTyep == TYPE_ITEM) {
            // 44 对应交友网格样式
            if (layoutType == 44) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_befriend_grid, parent, false);
                return inflate;
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_usergrid_sumary, parent, false);
            }
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_usergrid_sumary, parent, false);
        }


    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the data list is rendered as the footer.
        User item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    private void applyGridLayout(View itemView) {
        // Requires headerView to be non-null and spanCount to be set; a spanCount of 0 makes the
        // division throw ArithmeticException.
        spacing = getContext().getResources().getDimensionPixelSize(R.dimen.befriend_list_grid_item_space);
        extraSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.befriend_list_grid_item_space_extra);

        // 计算每个item的宽度
        headerView.setPadding(extraSpacing - spacing / 2, 0, extraSpacing - spacing / 2, 0);
        // The header gets extraSpacing - spacing/2 of side padding, and each cell adds spacing/2
        // on each side, so outer edges show extraSpacing and gaps show spacing. For example, with
        // width 720, extraSpacing 16, spacing 8 and 2 columns, the header padding is 12 and each
        // cell is (720 - 32 + 8) / 2 = 348 px, which fills the padded width of 696 exactly.
        itemWidth = (headerView.getWidth() - extraSpacing * 2 + spacing) / spanCount; // 计算 item 的宽度，包括 spacing

        itemView.getLayoutParams().width = itemWidth;
        // The height equals the width, so every cell is square.
        itemView.getLayoutParams().height = itemWidth;
        itemView.setPadding(spacing / 2, spacing, spacing / 2, 0);
    }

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
        User item = getItem(position);

        // This also runs for the footer, so the footer gets a square height first; its width is
        // then overwritten in the footer branch below.
        if (headerView != null) {
            applyGridLayout(holder.itemView);
        }

        if (item != null) {
            UserGridClickListener clickLsn = new UserGridClickListener(item);

            // INVISIBLE keeps the indicator's space, so cell layout doesn't shift between online
            // and offline users.
            if (holder.onlineView != null) {
                if (isOnline(item.onlinetime)) {
                    holder.onlineView.setVisibility(View.VISIBLE);
                } else {
                    holder.onlineView.setVisibility(View.INVISIBLE);
                }
            }

            if (holder.onlineDotView != null) {
                if (isOnline(item.onlinetime)) {
                    holder.onlineDotView.setVisibility(View.VISIBLE);
                } else {
                    holder.onlineDotView.setVisibility(View.INVISIBLE);
                }
            }
            if (holder.passFlagView != null) {
                // See isPassFlag: only a pass3 value that parses to 1 shows the flag.
                if (isPassFlag(item.pass3)) {
                    holder.passFlagView.setVisibility(View.VISIBLE);
                } else {
                    holder.passFlagView.setVisibility(View.INVISIBLE);
                }
            }

            if (holder.nicknameView != null) {
                holder.nicknameView.setText(item.nickname);
            }

            if (holder.coverView != null) {
                ImageLoader.loadImage(getContext(), holder.coverView, ApiUrls.getAvatarUrl(item.id, item.update_avatar_time));
            }

            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(item.id, item.update_avatar_time));
                holder.avatarView.setGuiZuLevel(item.guizhu);
                holder.avatarView.setVipInfo(item.vip_util, item.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(item.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(item.rank_id);
            }
            if (holder.anchorLevelView != null) {
                holder.anchorLevelView.setLevel(item.anchor_rank_id);
            }
            if (holder.followView != null) {
                holder.followView.setData(item.isFollow());
                holder.followView.setOnClickListener(clickLsn);
            }

            if (holder.summaryView != null) {
                holder.summaryView.setSummary(item.summary);
            }

            if (holder.distanceView != null) {
                holder.distanceView.setText(String.format(getContext().getResources().getString(R.string.befriend_distanceformat), item.distance));
            }

            if (holder.visitTimeView != null) {
                // Unlike the anchor adapters, this shows the online time formatted by User, not a
                // visit time.
                holder.visitTimeView.setText(item.getFormatOnlineTime());
            }

            if (holder.radioIntroView != null) {
                // The intro badge is shown only when radio_intro is neither null nor empty.
                if (!StringUtil.isEmptyOrNull(item.radio_intro)) {
                    holder.radioIntroView.setVisibility(View.VISIBLE);
                } else {
                    holder.radioIntroView.setVisibility(View.INVISIBLE);
                }
            }

            holder.itemView.setOnClickListener(clickLsn);
        } else {

            // Footer branch: the width spans the full row, taking the header's width when set and
            // the screen width otherwise.
            if (headerView == null) {
                DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = metrics.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // The first footer bind sets loadingState, so reset() runs once until the owner calls
            // setLoadingState(false).
            if (!loadingState) {
                loadingState = true;

                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }


    }

    /**
     * Integer.valueOf throws NumberFormatException on null or non-numeric text. That leaves i at
     * -1, so "1" returns true while null, "abc" or "2" return false.
     */
    private boolean isPassFlag(String pass3) {
        int i = -1;
        try {
            i = Integer.valueOf(pass3);
        } catch (NumberFormatException e) {
        }
        if (i == 1) {
            return true;
        }
        return false;
    }


    private class UserGridClickListener implements View.OnClickListener {
        private User user;

        public UserGridClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View view) {
            // Only the default case exists, so every click, including one on the follow view,
            // opens the user's info page.
            switch (view.getId()) {
                default: {
                    UserListLoader.openUserInfo(activity, user);
                }
            }

        }
    }

    public boolean isOnline(String lastTime) {
        long now = System.currentTimeMillis();
        // onlinetime is in epoch seconds; null or non-numeric text makes Long.valueOf throw out of
        // the bind.
        long last = Long.valueOf(lastTime) * 1000;
        int min = (int) ((now - last) / (60 * 1000));
        // The threshold is 720 minutes, which is 12 hours. For example, 600 minutes ago counts as
        // online and 800 minutes ago does not.
        if (min <= 720) {
            return true;
        } else {
            return false;
        }
    }

}
