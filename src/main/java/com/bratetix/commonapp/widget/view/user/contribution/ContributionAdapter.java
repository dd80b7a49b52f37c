/*
 * Binds each RankItem's consumer into a contribution list row, filling the row's AvatarView with
 * the avatar URL, noble level and VIP info.
 */
package com.bratetix.commonapp.widget.view.user.contribution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class ContributionAdapter extends BaseRecyclerAdapter<ContributionViewHolder,RankItem> {

    public ContributionAdapter(Context context, ArrayList<RankItem> datas) {
        super(context, datas);
    }


    @Override
    protected void afterBindViewHolder(ContributionViewHolder holder, int position) {
        // A position without an item leaves the row showing whatever it was bound to before.
        RankItem item = getItem(position);
        if(item == null){
            return;
        }
        User user = item.getConsumer();

        holder.avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id,user.update_avatar_time));
        holder.avatarView.setGuiZuLevel(user.guizhu);

        holder.avatarView.setVipInfo(user.vip_util,user.viplevel);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params resolve.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_contribution_simple, parent, false);
    }

    @Override
    protected ContributionViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new ContributionViewHolder(v);
    }
}
