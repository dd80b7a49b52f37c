/*
 * Shows guard entries (RoomUser) in a RecyclerView list, with a loading footer at the end. The
 * list holds both real entries and footer slots: a null entry is the footer. getItemViewType
 * reports it as the footer type, createItemView inflates the footer layout for it, and
 * afterBindViewHolder widens it. Binding a real entry fills its name, avatar, guard badge and
 * days-left text, and sets a click handler that passes the userid to the OnlineUserListener. The
 * first footer bind calls reset on the EmptyStateAdapter, and setFooterShown(false) lets the next
 * footer bind call it again.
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
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class MixShouHuAdapter extends BaseRecyclerAdapter<ShouHuViewHolder, RoomUser> {

    private Activity activity;
    private EmptyStateAdapter loadMoreListener;
    private int pageSize = 5;

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * One-shot latch for the footer: after it turns true, binding the footer no longer calls
     * loadMoreListener.reset() until setFooterShown(false) clears it.
     */
    private boolean footerShown = false;
    private OnlineUserListener userClickListener;
    private int itemHeight;
    private View widthView;
    private int columnCount;

    public MixShouHuAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType below; any value other than the two constants falls
        // through to the item layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_mix_shouhu_list, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_mix_shouhu_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        RoomUser roomUser = getItem(position);
        // A null element in the backing list is the placeholder for the loading footer row.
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
            // A new listener is created on every bind and holds this roomUser, so a recycled
            // holder reports the user now shown in it.
            MixShouHuClickListener shouHuClickListener = new MixShouHuClickListener(roomUser);

            // Each holder view is null-checked and skipped if the holder did not find it.
            if (holder.nameText != null) {
                holder.nameText.setText(roomUser.nickname);
            }
            if (holder.avatarImage != null) {
                ImageLoader.loadImage(getContext(), holder.avatarImage, ApiUrls.getAvatarUrl(roomUser.userid, roomUser.update_avatar_time));
            }
            if (holder.shouHuImgView != null) {
                holder.shouHuImgView.setShouHu(roomUser);
            }

            if (holder.guardTimeText != null) {
                // The string resource is a format pattern filled with the remaining guard days
                // from getGuardLeftDay().
                holder.guardTimeText.setText(String.format(getContext().getResources().getString(R.string.room_mixuserlist_shouhu_shengyu), roomUser.getGuardLeftDay()));
            }
            holder.itemView.setOnClickListener(shouHuClickListener);

        } else {//footer
            // The footer is stretched to the width of widthView when one was set, otherwise to the
            // full screen width in pixels.
            if (widthView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = widthView.getWidth();
            }
            // Only the first footer bind after the latch was cleared resets the load-more
            // listener; later rebinds of the same footer do nothing here.
            if (footerShown == false) {
                footerShown = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
        }
    }

    /**
     * Inner (non-static) class, so it reads userClickListener from the adapter at click time, and
     * a listener set after binding still receives the click.
     */
    private class MixShouHuClickListener implements View.OnClickListener {

        private RoomUser roomUser;

        public MixShouHuClickListener(RoomUser roomUser) {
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
