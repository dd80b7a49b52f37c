/*
 * Looks up the row's nickname, avatar, gender and age, level, summary and status views once, when
 * the holder is created, for the adapter to bind.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;

/**
 * One row of a black list; every view may be missing from the layout.
 */
public class BlackUserViewHolder extends RecyclerView.ViewHolder {
    public TextView nicknameView;
    public AvatarView avatarView;
    public GenderAgeView genderView;
    public LevelView levelView;
    public SummaryView summaryView;
    public BlackStatusView statusView;

    public BlackUserViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null for an id the layout lacks, so binding code must null-check each
        // field before use.
        nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        genderView = (GenderAgeView) itemView.findViewById(R.id.genderView);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        summaryView = (SummaryView) itemView.findViewById(R.id.summaryView);
        // The view under iv_status must be a BlackStatusView, or the cast throws when the holder
        // is created.
        statusView = (BlackStatusView) itemView.findViewById(R.id.iv_status);
    }
}
