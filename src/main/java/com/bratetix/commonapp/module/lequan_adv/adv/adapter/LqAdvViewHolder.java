/*
 * Looks up each view of one advert row once, when the holder is created, so the adapter's binding
 * can set them directly without searching the row again. The fields are public so the adapter can
 * reach them.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;

/**
 * Views of an advert row; the room and own layouts hold different subsets, so absent views are
 * null.
 */
public class LqAdvViewHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    public TextView nicknameView;
    public GenderView genderView;
    public LevelView levelView;
    public TextView desView;
    public FollowView followView;
    public ImageView coverView;
    public TextView titleView;
    public TextView timeView;
    public TextView manageView;

    public LqAdvViewHolder(View itemView) {
        // The row view must be handed to the superclass first; RecyclerView keeps it as itemView.
        super(itemView);
        // An id missing from the inflated row gives null, so binding code has to check each field
        // before using it for the layout at hand.
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nicknameView = itemView.findViewById(R.id.tv_nickname);
        genderView = itemView.findViewById(R.id.genderView);
        levelView = itemView.findViewById(R.id.levelView);
        desView = itemView.findViewById(R.id.tv_des);
        followView = itemView.findViewById(R.id.tv_follow);
        coverView = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        timeView = itemView.findViewById(R.id.tv_time);
        manageView = itemView.findViewById(R.id.tv_manage);
    }
}
