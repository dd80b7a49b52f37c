/*
 * Binds room users into a RecyclerView grid and appends a loading footer when the list holds a
 * null marker entry. getItemViewType sends nulls to the footer type and real users to the item
 * type, and createItemView inflates the matching layout. afterBindViewHolder either sizes the
 * footer and fires the load-more reset once, or fills the row's nickname, avatar, level, noble
 * badge and user number. It also attaches a per-row click handler that reports the user's id to
 * the listener set through setOnUserClickListener. The text for the user-number label is fetched
 * from TxtCache on the first bind that needs it and then reused for every later row.
 */
package com.bratetix.commonapp.widget.view.roomguizu.guizulist;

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
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class RoomGuiZuAdapter extends BaseRecyclerAdapter<GuiZuViewHolder, RoomUser> {
    private int position;
    private Activity activity;
    /**
     * Defaults to 24 until setSpanCount replaces it.
     */
    private int spanCount = 24;
    private static final int TYPE_FOOTER = 0;  //说明是带有Footer的
    private static final int TYPE_ITEM = 1;  //说明是不带有header和footer的
    private View footerView;
    private boolean hasLoaded = false;
    private EmptyStateAdapter loadMoreListener;
    /**
     * Filled on the first bind whose row has a user-number label, then shared by all later rows.
     */
    private TxtCache txtCache;
    /**
     * Read at click time by RoomUserClickListener, so a listener set after rows are bound still
     * receives their clicks.
     */
    private OnlineUserListener userClickListener;

    public RoomGuiZuAdapter(Context context, ArrayList<RoomUser> allData) {
        super(context, allData);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The footer type gets the loading footer layout; the item type and any other value fall
        // through to the row layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_guizulist, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_room_guizulist, parent, false);
    }


    //++++++++++++++++++++++++++++++++上拉加载必须方法++++++++++++++++++++++++++
    //进行判断显示类型，来创建返回不同的View
    @Override
    public int getItemViewType(int position) {
        // A null at this position is the footer marker, giving type 0; a real user gives type 1.
        RoomUser t_item = getItem(position);
        if (t_item == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    protected GuiZuViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new GuiZuViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShowFooter(boolean hasLoaded) {
        this.hasLoaded = hasLoaded;
    }

    public void setOnLoadMoreListener(EmptyStateAdapter listener) {
        this.loadMoreListener = listener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    protected void afterBindViewHolder(GuiZuViewHolder holder, int position) {
        RoomUser item = getItem(position);
        if (item == null) {//等于空说明是上拉加载标记
            if (footerView == null) { //没有自定义就加载默认
                // Without a custom footer the slot takes the full display width, e.g. 1080 on a
                // 1080-pixel-wide screen.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                // footerView.getWidth() is 0 until that view has been laid out.
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }

            // Limits the load-more reset to one call per setShowFooter(false), however often the
            // footer is rebound while scrolling.
            if (!hasLoaded) {
                hasLoaded = true;
                if (loadMoreListener != null) {
                    loadMoreListener.reset();
                }
            }
            return;
        }
        // A new handler is made on each bind and captures this item, so a recycled view reports
        // the user it now shows. The local name hides the field, but the handler reads the outer
        // field.
        RoomUserClickListener userClickListener = new RoomUserClickListener(item);
        // Each holder view is null-checked, so a row layout without that view just skips the
        // field.
        if (holder.nicknameView != null) {
            holder.nicknameView.setText(item.nickname);
        }
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(item.userid, item.update_avatar_time));
            holder.avatarView.setGuiZuLevel(item.guizhu);
            holder.avatarView.setVipInfo(item.vip_util, item.viplevel);
        }

        if (holder.genderView != null) {
            // Gender is always cleared with null rather than taken from the item.
            holder.genderView.setGender(null);
        }
        if (holder.levelView != null) {
            holder.levelView.setLevel(item.richlevel);
        }
        if (holder.guiZuImgView != null) {
            holder.guiZuImgView.setGuiZuLevel(item.guizhu);
        }
        if (holder.userNumberView != null) {
            holder.userNumberView.setText(item.usernumber);
        }

        if (holder.userNumberLabelView != null) {
            // Fetched through the application context, so the cache does not hold the adapter's
            // own context.
            if (txtCache == null) {
                txtCache = TxtCache.getCache(App.getApp());
            }

            holder.userNumberLabelView.setText(txtCache.usernumber_name);
        }
        holder.itemView.setOnClickListener(userClickListener);
    }

    private class RoomUserClickListener implements View.OnClickListener {

        private RoomUser roomUser;

        public RoomUserClickListener(RoomUser roomUser) {
            this.roomUser = roomUser;
        }

        @Override
        public void onClick(View v) {
            // Clicks before setOnUserClickListener is called are dropped.
            if (userClickListener != null) {
                userClickListener.onUserClick(roomUser.userid);
            }
        }
    }

    public void setOnUserClickListener(OnlineUserListener userClickListener) {
        this.userClickListener = userClickListener;
    }
}
