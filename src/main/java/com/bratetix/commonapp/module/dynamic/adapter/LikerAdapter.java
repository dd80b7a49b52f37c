/*
 * Fills a list of user avatar cells from item_dynamicdetail_likers, with one LikerViewHolder per
 * cell. afterBindViewHolder skips null users and layouts without an avatarView. Otherwise it sets
 * the avatar URL built from the user's id and avatar update time, plus the guizhu level and VIP
 * info, the same way the feed cards show their author.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class LikerAdapter extends BaseRecyclerAdapter<LikerViewHolder, User> {

    public LikerAdapter(Context context, ArrayList<User> dataList) {
        super(context, dataList);
    }

    @Override
    protected void afterBindViewHolder(LikerViewHolder holder, int position) {
        User user = getItem(position);
        if (user != null) {
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamicdetail_likers, parent, false);
    }

    @Override
    protected LikerViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new LikerViewHolder(itemView);
    }
}
