/*
 * RecyclerView adapter that binds each followed user who is live to a HotRecContentHolder row. It
 * shows the anchor's name, number, avatar, gender, level and summary, and opens the live room on
 * click. The Activity set through setActivity is used both for the TxtCache lookup and for opening
 * rooms, so it must be set before rows are bound.
 */
package com.bratetix.commonapp.module.attention.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.hot.adapter.HotRecContentHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class AttentionUserAdapter extends BaseRecyclerAdapter<HotRecContentHolder, LiveItem> {
    private Activity activity;
    /**
     * Loaded on the first bind that needs the number prefix and reused after that.
     */
    private TxtCache txtCache;

    public AttentionUserAdapter(Context context, ArrayList<LiveItem> rows) {
        super(context, rows);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_attention_user, parent, false);
        return view;
    }

    @Override
    protected HotRecContentHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new HotRecContentHolder(v);
    }

    @Override
    protected void afterBindViewHolder(HotRecContentHolder holder, int position) {
        LiveItem item = getItem(position);
        if (item == null) {
            return;
        }
        // One listener per bind, capturing this row's item, is shared by the whole row and the
        // user sub-layout.
        ItemClickListener itemClickListener = new ItemClickListener(item);
        // Every holder view is null-checked, so the holder can be used with a layout that lacks
        // some of these views.
        if (holder.biaoQianView != null) {
            holder.biaoQianView.setYingXiang(item.yinxiang);
        }
        User user = item.anchor;
        if (holder.tvName != null) {
            holder.tvName.setText(user.nickname);
        }
        if (holder.tvNumber != null) {
            holder.tvNumber.setText(user.haoma);
        }
        if (holder.tvNumberPre != null) {
            if (txtCache == null) {
                // Needs activity from setActivity; the fragment calls setActivity right after
                // constructing the adapter.
                txtCache = TxtCache.getCache(activity.getApplication());
            }
            // Formats the prefix string with the user-number label, in the same way as the
            // fragment's search hint.
            holder.tvNumberPre.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), txtCache.usernumber_name));
        }
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
            holder.avatarView.setGuiZuLevel(user.guizhu);
            holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
        }
        if (holder.genderView != null) {
            holder.genderView.setGender(user.gender);
        }
        if (holder.levelView != null) {
            holder.levelView.setLevel(user.rank_id);
        }
        if (holder.summaryView != null) {
            holder.summaryView.setSummary(user.summary);
        }
        if (holder.userLayout != null) {
            // Both the inner user layout and the whole row open the item's live room.
            holder.userLayout.setOnClickListener(itemClickListener);
        }
        holder.itemView.setOnClickListener(itemClickListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private class ItemClickListener implements View.OnClickListener {
        private LiveItem item;

        public ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.userRL) {
                LiveListLoader.openLiveRoom(activity, item);
            } else {
                LiveListLoader.openLiveRoom(activity, item);
            }
        }
    }
}
