/*
 * Finds each view of a user row once, at construction, and keeps it in a public field. The
 * adapter's bind step then fills these fields.
 */
package com.bratetix.commonapp.module.user.friend.followlist.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;

/**
 * One row of a follow or guard list; every view may be missing from the layout.
 */
public class UserViewHolder extends RecyclerView.ViewHolder {
    public TextView nicknameView;
    public TextView timeView;
    public AvatarView avatarView;
    public GenderAgeView genderView;
    public LevelView levelView;
    public FollowView followView;
    public SummaryView summaryView;

    public UserViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null for an id that is not in the layout, and casting null succeeds,
        // so a binder must check each field before using it. A view found under one of these ids
        // but of another type throws ClassCastException here.
        nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        genderView = (GenderAgeView) itemView.findViewById(R.id.genderView);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        followView = (FollowView) itemView.findViewById(R.id.followView);
        summaryView = (SummaryView) itemView.findViewById(R.id.summaryView);
    }
}
