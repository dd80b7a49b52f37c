/*
 * Shows guard entries (RoomUser) as fixed-height grid cells, with a loading footer at the end. A
 * null entry in the list is drawn as the footer. Each real cell is filled with a name, a decorated
 * avatar, a guard badge and the raw guard_time text. A tap on a cell passes its userid to the
 * OnlineUserListener. The cell height is computed once, from the available width divided by
 * columnCount, so setColumnCount and setWidthView must be called before the first item is bound.
 * The footer takes the full width and calls reset on the EmptyStateAdapter on its first bind after
 * setFooterShown(false).
 */
package com.bratetix.commonapp.widget.view.roomshouhu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ShouHuGridAdapter extends BaseRecyclerAdapter<ShouHuViewHolder, RoomUser> {

    private Activity activity;
    private EmptyStateAdapter loadMoreListener;
    private int pageSize = 25;

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Latch: while true, rebinding the footer does not call loadMoreListener.reset();
     * setFooterShown(false) re-arms it.
     */
    private boolean footerShown = false;
    private OnlineUserListener userClickListener;
    private int itemHeight;
    /**
     * When set, it supplies the width used for both the cell height and the footer width;
     * otherwise the screen width in pixels is used.
     */
    private View widthView;
    private int columnCount;

    public ShouHuGridAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    /**
     * Must be a positive value before the first item bind, because it is the divisor for
     * itemHeight.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhulist_grid, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhulist_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        RoomUser roomUser = getItem(position);
        // A null list element marks the footer slot; every non-null element is a normal grid cell.
        if (roomUser == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected ShouHuViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ShouHuViewHolder(itemView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadMoreListener(EmptyStateAdapter loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setWidthView(View widthView) {
        this.widthView = widthView;
    }

    @Override
    protected void afterBindViewHolder(ShouHuViewHolder holder, int position) {
        RoomUser roomUser = getItem(position);
        if (roomUser != null) {
            ShouHuClickListener shouHuClickListener = new ShouHuClickListener(roomUser);
            // itemHeight stays cached after the first item bind, so later changes to columnCount
            // or widthView do not change it. Example: with no widthView, a screen 1080 px wide and
            // 4 columns, every cell gets a height of 1080 / 4 = 270 px.
            if (itemHeight == 0) {
                if (widthView == null) {
                    itemHeight = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / columnCount;
                } else {
                    itemHeight = widthView.getWidth() / columnCount;
                }
            }
            // Only the height is forced; the cell width is left to the layout params from the
            // inflated grid layout.
            holder.itemView.getLayoutParams().height = itemHeight;

            if (holder.nameText != null) {
                holder.nameText.setText(roomUser.nickname);
            }
            if (holder.avatarView != null) {
                // The avatar view gets the image URL, the guizhu level and the VIP data so it can
                // draw its decorations.
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(roomUser.userid, roomUser.update_avatar_time));
                holder.avatarView.setGuiZuLevel(roomUser.guizhu);
                holder.avatarView.setVipInfo(roomUser.vip_util, roomUser.viplevel);
            }
            if (holder.shouHuImgView != null) {
                holder.shouHuImgView.setShouHu(roomUser);
            }

            if (holder.guardTimeText != null) {
                // Unlike the list adapter, this shows guard_time exactly as received, with no
                // formatting.
                holder.guardTimeText.setText(roomUser.guard_time);
            }
            // A new listener is made for each bind, so a recycled cell always reports the user it
            // currently shows.
            holder.itemView.setOnClickListener(shouHuClickListener);

        } else {//footer
            // The footer spans the whole row: the width of widthView, or the screen width when
            // widthView is null.
            if (widthView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = widthView.getWidth();
            }
            // The first footer bind since the latch was cleared sets the latch and resets the
            // load-more listener if one is set.
            if (footerShown == false) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    /**
     * Non-static inner class, so userClickListener is read when the tap happens rather than when
     * the cell is bound.
     */
    private class ShouHuClickListener implements View.OnClickListener {

        private RoomUser roomUser;

        public ShouHuClickListener(RoomUser roomUser) {
            this.roomUser = roomUser;
        }

        @Override
        public void onClick(View v) {
            if (userClickListener != null) {
                userClickListener.onUserClick(roomUser.userid);
            }
        }
    }

    public void setUserClickListener(OnlineUserListener userClickListener) {
        this.userClickListener = userClickListener;
    }
}
