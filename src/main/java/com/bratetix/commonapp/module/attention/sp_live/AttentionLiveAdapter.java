/*
 * Adapter for a row of live followed users that sizes each cell from values given in setSizes,
 * tags each item as coming from the follow list, and opens the item's live room on click. Sizes
 * and the Activity are set by the caller and read on every bind.
 */
package com.bratetix.commonapp.module.attention.sp_live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class AttentionLiveAdapter extends BaseRecyclerAdapter<LiveUserHolder, LiveItem> {
    private Activity activity;
    private int avatarWidth;
    private int itemHeight;
    private int itemWidth;

    public AttentionLiveAdapter(Context context, ArrayList<LiveItem> rows) {
        super(context, rows);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_attention_liveuser, parent, false);
    }

    @Override
    protected LiveUserHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new LiveUserHolder(v);
    }

    @Override
    protected void afterBindViewHolder(LiveUserHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The row width comes from avatarWidth, and the avatar container is a square of itemWidth;
        // before setSizes is called both are 0.
        layoutParams.width = avatarWidth;
        holder.avatarLayout.getLayoutParams().width = itemWidth;
        (holder.avatarLayout.getLayoutParams()).height = itemWidth;
        // The avatar icon is 95% of the container; for example, itemWidth 100 gives (int) 95.0 =
        // 95 pixels.
        int iconSize = (int) (itemWidth * 0.95f);
        holder.avatarView.setSize(iconSize, iconSize);

        LiveItem item = getItem(position);
        // Written onto the shared LiveItem on every bind, so the room opened from this list
        // receives the follow-list source string.
        item.viewer_source = getContext().getResources().getString(R.string.viewer_source_attention);
        User user = item.anchor;
        holder.tvName.setText(user.nickname);
        holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
        holder.avatarView.setGuiZuLevel(user.guizhu);
        holder.avatarView.setVipInfo(user.vip_util, user.viplevel);

        holder.itemView.setOnClickListener(new ItemClickListener(item));
    }

    /**
     * Must be called before items are bound, since afterBindViewHolder reads these fields on every
     * bind.
     */
    public void setSizes(int avatarWidth, int itemHeight, int itemWidth) {
        this.avatarWidth = avatarWidth;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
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
            // Uses the Activity from setActivity to open the room for the captured item.
            LiveListLoader.openLiveRoom(activity, item);
        }
    }
}
