/*
 * RecyclerView adapter for a row of guard users. Each bound cell is sized to the width and height
 * given to setItemSize, and its inner layout is shrunk to 90% of that and given one of two
 * backgrounds depending on the guard type. The avatar, nickname and expiry text are filled from
 * the RoomUser, and a per-item click listener opens the user info page through PageRouter, but
 * only after setActivity has supplied an activity.
 */
package com.bratetix.commonapp.module.user.guard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class GuardListAdapter extends BaseRecyclerAdapter<GuardViewHolder, RoomUser> {

    /**
     * Both sizes start at 0 until setItemSize is called, which must happen before binding for the
     * cells to be visible.
     */
    private int itemWidth;
    private int itemHeight;
    private Activity activity;

    public GuardListAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);

    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_ugvlist_hor, parent, false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected GuardViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new GuardViewHolder(itemView);
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    protected void afterBindViewHolder(GuardViewHolder holder, int position) {
        holder.itemView.getLayoutParams().width = itemWidth;
        holder.itemView.getLayoutParams().height = itemHeight;
        if (holder.layout != null) {
            // The inner size is truncated to int, so a 115 by 130 cell gives a 103 by 117 layout
            // (103.5 and 117.0 cut down).
            holder.layout.getLayoutParams().width = (int) (itemWidth * 0.9f);
            holder.layout.getLayoutParams().height = (int) (itemHeight * 0.9f);
        }
        RoomUser item = getItem(position);
        if (item != null) {
            // Angel guards get the tianshi background and every other user gets the jianxi one, so
            // a recycled view never keeps the previous item's background.
            if (item.isTianShiShouHu()) {
                if (holder.layout != null) {
                    holder.layout.setBackgroundResource(R.drawable.tianshi_user_bg);
                }
            } else {
                if (holder.layout != null) {
                    holder.layout.setBackgroundResource(R.drawable.jianxi_user_bg);
                }
            }
            holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(item.userid, item.update_avatar_time));
            holder.avatarView.setGuiZuLevel(item.guizhu);
            holder.avatarView.setVipInfo(item.vip_util, item.viplevel);
            if (holder.nicknameText != null) {
                holder.nicknameText.setText(item.nickname);
            }
            if (holder.validTimeText != null) {
                // The valid time is followed directly by the suffix string, with no space added
                // between them.
                holder.validTimeText.setText(item.getGuardValidTime() + getContext().getResources().getString(R.string.userinfo_gurad_daoqi));
            }
            // A new listener is attached on each bind, replacing the one from any earlier item
            // bound to this recycled view.
            holder.itemView.setOnClickListener(new GuardClickListener(item));
        }
    }

    /**
     * Non-static inner class, so it reads the adapter's current activity field at click time
     * rather than when it is created.
     */
    private class GuardClickListener implements View.OnClickListener {
        private RoomUser user;

        public GuardClickListener(RoomUser user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // Without an activity the click does nothing, since the router needs one to start the
            // page.
            if (activity != null) {
                Intent intent = new Intent();
                // The target page receives the clicked user's id under the "USERID" extra.
                intent.putExtra("USERID", user.userid);
                PageRouter.getActivity("USERINFOACTIVITY").start(activity, intent);
            }
        }
    }
}
