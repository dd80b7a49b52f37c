/*
 * Caches the views of a clan list cell: cover container and image, type badge, clan name, a name
 * text and two counts. Each view is looked up once in the constructor. For the footer layout
 * findViewById finds none of these ids, so every field stays null and binding code must check the
 * view type before touching them.
 */
package com.bratetix.commonapp.module.clan.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.clan.ClanTypeView;

/**
 * Holder of a clan cell or of the loading footer; the footer has none of these views.
 */
public class JiaZuViewHolder extends RecyclerView.ViewHolder {
    public View coverLayout;
    public ImageView ivCover;
    public ClanTypeView clanTypeView;
    public TextView tvClanName;
    public TextView tvNickname;
    public TextView tvActorNum;
    public TextView tvMemberNum;

    public JiaZuViewHolder(View itemView) {
        super(itemView);
        coverLayout = itemView.findViewById(R.id.coverRL);
        ivCover = itemView.findViewById(R.id.iv_cover);
        clanTypeView = itemView.findViewById(R.id.tv_type);
        tvClanName = itemView.findViewById(R.id.tv_clanname);
        tvNickname = itemView.findViewById(R.id.tv_name);
        tvActorNum = itemView.findViewById(R.id.tv_zhubonum);
        tvMemberNum = itemView.findViewById(R.id.tv_membernum);
    }
}
