/*
 * Binds RoomUser entries to rows inflated from item_mix_shouhu_list, filling in nickname, avatar,
 * the shouHu image and a formatted text built from getGuardLeftDay(). Each bind attaches a fresh
 * click listener holding that row's user. A click forwards the user's userid to the
 * OnlineUserListener, if one is set.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomshouhu.adapter.ShouHuViewHolder;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class MixShouHuAdapter extends BaseRecyclerAdapter<ShouHuViewHolder, RoomUser> {

    /**
     * Read when a click happens rather than when a row is bound, so setting or replacing the
     * listener later also affects rows that are already bound; it may stay null.
     */
    private OnlineUserListener listener;

    public MixShouHuAdapter(Context context, ArrayList<RoomUser> arrayList) {
        super(context, arrayList);
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_mix_shouhu_list, parent, false);
    }

    @Override
    protected ShouHuViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new ShouHuViewHolder(convertView);
    }

    @Override
    protected void afterBindViewHolder(ShouHuViewHolder holder, int position) {
        // A position whose item is null gets no text, image or click listener.
        final RoomUser user = getItem(position);
        if (user != null) {
            ItemClickListener clickListener = new ItemClickListener(user);
            // Each view is null-checked, so the item layout can leave any of them out without a
            // crash.
            if (holder.nameText != null) {
                holder.nameText.setText(user.nickname);
            }
            if (holder.avatarImage != null) {
                // The URL comes from ApiUrls using both userid and update_avatar_time.
                String avatar_url = ApiUrls.getAvatarUrl(user.userid, user.update_avatar_time);
                ImageLoader.loadImage(getContext(), holder.avatarImage, avatar_url);
            }
            if (holder.shouHuImgView != null) {
                holder.shouHuImgView.setShouHu(user);
            }
            if (holder.guardTimeText != null) {
                // The resource is a format pattern, and its placeholder receives the value of
                // getGuardLeftDay().
                String str = getContext().getResources().getString(R.string.room_mixuserlist_shouhu_shengyu);
                holder.guardTimeText.setText(String.format(str, user.getGuardLeftDay()));
            }
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * A new instance is made on every bind, so a recycled row's click always reports the user it
     * was most recently bound to.
     */
    private class ItemClickListener implements View.OnClickListener {
        private RoomUser user;

        public ItemClickListener(RoomUser user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(user.userid);
            }
        }
    }
}
