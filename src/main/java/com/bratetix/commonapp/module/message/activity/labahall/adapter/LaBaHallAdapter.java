/*
 * Binds a RecyclerView list of LaBaItemData in which a null entry stands for a loading footer and
 * every other entry is shown with its user's avatar, nickname, gender, level, content and time.
 * getItemViewType chooses the type from that null test, createItemView inflates the matching
 * layout, and afterBindViewHolder fills either the footer or the item row. The first footer bind
 * calls reset on the load listener, and item clicks pass the item and the stored activity to
 * LaBaListManager.openItem.
 */
package com.bratetix.commonapp.module.message.activity.labahall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaListManager;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class LaBaHallAdapter extends BaseRecyclerAdapter<LaBaHallViewHolder, LaBaItemData> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    private Activity activity;
    private int pageSize = 18;
    private EmptyStateAdapter loadListener;
    /**
     * Set on the first footer bind so that reset runs only once; setFooterShown(false) re-arms it,
     * and the next footer bind calls reset again.
     */
    private boolean footerShown = false;
    private View footerView;
    private int width;

    public LaBaHallAdapter(Context context, ArrayList<LaBaItemData> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // View type 0 (TYPE_FOOTER) gets the loading-footer layout; type 1 and any other value get
        // the list item layout.
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_ITEM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_labahall_list, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_labahall_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        LaBaItemData item = getItem(position);
        // A null entry is the footer placeholder, and afterBindViewHolder uses the same null test,
        // so a footer row is both inflated and bound as a footer.
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected LaBaHallViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new LaBaHallViewHolder(itemView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    protected void afterBindViewHolder(LaBaHallViewHolder holder, int position) {
        LaBaItemData item = getItem(position);
        if (item == null) {//footer view
            // The footer takes footerView's width when one was set, otherwise the screen width in
            // pixels, e.g. 1080 on a 1080-pixel-wide display.
            if (footerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = footerView.getWidth();
            }
            if (!footerShown) {
                footerShown = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        } else {
            // A new listener is made on each bind and captures this row's item, so a recycled
            // holder opens the item it currently shows.
            LaBaHallItemClickListener clickListener = new LaBaHallItemClickListener(item);

            User user = item.user;

            // Each holder view is null-checked, so a layout that lacks a view skips that field.
            if (holder.nicknameView != null) {
                holder.nicknameView.setText(user.nickname);
            }

            if (holder.avatarView != null) {
                String avatarUrl = ApiUrls.getAvatarUrl(user.id, user.update_avatar_time);
                holder.avatarView.setAvatarUrl(avatarUrl);
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }

            if (holder.contentView != null) {
                holder.contentView.setText(item.content);
            }

            if (holder.timeView != null) {
                // Any exception from the conversion leaves time at 0, so DateUtil.getFixedTime
                // still gets a value and the bind does not fail.
                long time = 0;
                try {
                    time = Long.valueOf(item.time);
                } catch (Exception e) {
                }
                holder.timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), time));
            }

            holder.itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Reads the adapter's activity field when clicked, so it passes whatever setActivity last
     * stored, or null if it was never called.
     */
    private class LaBaHallItemClickListener implements View.OnClickListener {

        private LaBaItemData item;

        public LaBaHallItemClickListener(LaBaItemData item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            LaBaListManager.openItem(activity, item);
        }
    }
}
