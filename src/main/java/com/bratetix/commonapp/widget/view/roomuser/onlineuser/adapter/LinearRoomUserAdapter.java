/*
 * Feeds room users to a RecyclerView through BaseRecyclerAdapter, treating a null list entry as a
 * loading footer and any other entry as a user row. createItemView picks the row layout from
 * listType, so setListType has to be called before rows are inflated. afterBindViewHolder then
 * either sizes the footer and fires a one-time EmptyStateAdapter reset, or fills name, avatar,
 * gender, level, number, label and role badge for a user. anchorId and the OnlineUserListener are
 * read when a row is bound or tapped, and a tap reports the user's fixUserId to that listener.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.user.befriend.adapter.FriendViewHolder;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class LinearRoomUserAdapter extends BaseRecyclerAdapter<FriendViewHolder, RoomUser> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private int listType = 20;
    private EmptyStateAdapter emptyAdapter;
    private boolean emptyReported = false;
    private View headerView;
    private Activity activity;
    private int footerHeight;
    private TxtCache txtCache;
    private String anchorId;
    private OnlineUserListener listener;

    public LinearRoomUserAdapter(Context c, ArrayList<RoomUser> items) {
        super(c, items);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The layout depends on both view type and listType; changing listType later only affects
        // rows inflated afterwards, because recycled holders keep the layout they were created
        // with.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            // 20: room online list, 75: audio room online list
            if (listType == 20) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_roomonline, parent, false);
            } else if (listType == 75) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_audio_online, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
            }
        } else {
            // Any view type other than footer or item falls back to the summary layout.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
        }
    }


    @Override
    public int getItemViewType(int position) {
        RoomUser item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected FriendViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        FriendViewHolder holder = new FriendViewHolder(convertView);
        return holder;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setEmptyReported(boolean emptyReported) {
        this.emptyReported = emptyReported;
    }

    public void setEmptyAdapter(EmptyStateAdapter emptyAdapter) {
        this.emptyAdapter = emptyAdapter;
    }


    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected void afterBindViewHolder(FriendViewHolder holder, int position) {
        RoomUser info = getItem(position);
        if (info == null) {//loading footer
            // The footer takes the header's width when a header is set, otherwise the full screen
            // width.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }

            // emptyReported latches to true, so reset() runs on the first footer bind only until
            // setEmptyReported(false) is called.
            if (!emptyReported) {
                emptyReported = true;
                if (emptyAdapter != null) {
                    emptyAdapter.reset();
                }
            }
        } else {//normal item
            // A new click listener per bind captures this row's item, so a recycled holder reports
            // the user currently bound to it rather than an earlier one.
            ItemClickListener listener = new ItemClickListener(info);

            // Each holder view is null-checked, so a row layout without that view just skips that
            // piece of data.
            if (holder.nameView != null) {
                holder.nameView.setText(info.nickname);
            }

            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(info.fixUserId(), info.update_avatar_time));
                holder.avatarView.setGuiZuLevel(info.guizhu);
                holder.avatarView.setVipInfo(info.vip_util, info.viplevel);
            }

            if (holder.genderView != null) {
                holder.genderView.setGender(info.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(info.fixRichLevel());
            }
            if (holder.numberView != null) {
                holder.numberView.setText(info.fixUserNumber());
            }
            if (holder.badgeView != null) {
                // The anchor badge takes priority over the admin badge; INVISIBLE instead of GONE
                // keeps the badge's space reserved, so rows without a badge keep the same layout.
                if (info.userid.equals(anchorId)) {
                    holder.badgeView.setImageResource(R.drawable.anchor_chat);
                    holder.badgeView.setVisibility(View.VISIBLE);
                } else if (info.isAdmin()) {
                    holder.badgeView.setImageResource(R.drawable.admin_chat);
                    holder.badgeView.setVisibility(View.VISIBLE);
                } else {
                    holder.badgeView.setVisibility(View.INVISIBLE);
                }
            }

            if (holder.idView != null) {
                // TxtCache is fetched on the first bind that needs it and reused for every later
                // row.
                if (txtCache == null) {
                    txtCache = TxtCache.getCache(App.getApp());
                }
                holder.idView.setText(txtCache.usernumber_name);
            }

            holder.itemView.setOnClickListener(listener);
        }
    }

    public void setOnlineUserListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    private class ItemClickListener implements View.OnClickListener {
        private RoomUser roomUser;

        public ItemClickListener(RoomUser item) {
            this.roomUser = item;
        }

        @Override
        public void onClick(View v) {
            // The adapter's listener is read at click time, so one set after binding still
            // receives taps; with no listener set, a tap does nothing.
            if (listener != null) {
                listener.onUserClick(roomUser.fixUserId());
            }
        }
    }

}
