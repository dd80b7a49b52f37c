/*
 * Holds the views of one user-grid cell, found by id once when the cell is made. A lookup yields
 * null when the cell's layout has no such id, so callers must check each field before use.
 */
package com.bratetix.commonapp.user.befriend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;

/**
 * One cell of a user grid; every view may be missing from the layout.
 */
public class GridViewHolder extends RecyclerView.ViewHolder {
    /**
     * Reads iv_cover, the same id FriendViewHolder uses for coverImage.
     */
    public ImageView coverView;
    public TextView nicknameView;
    public TextView distanceView;
    public TextView visitTimeView;
    public AvatarView avatarView;
    public GenderAgeView genderView;
    public LevelView levelView;
    public LevelView anchorLevelView;
    public FollowView followView;
    public SummaryView summaryView;
    /**
     * onlineView, onlineDotView, passFlagView and radioIntroView are plain Views, so any widget
     * type under their ids fits; the other fields are cast and throw ClassCastException on a
     * mismatch.
     */
    public View onlineView;
    public View onlineDotView;
    public View passFlagView;
    public View radioIntroView;

    public GridViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
        distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
        visitTimeView = (TextView) itemView.findViewById(R.id.tv_visit_time);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        genderView = (GenderAgeView) itemView.findViewById(R.id.genderView);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        // Found under levelViewAnchor, apart from levelView, so a cell can show both levels.
        anchorLevelView = (LevelView) itemView.findViewById(R.id.levelViewAnchor);
        followView = (FollowView) itemView.findViewById(R.id.followView);
        summaryView = (SummaryView) itemView.findViewById(R.id.summaryView);
        // onlineView reads tv_online and onlineDotView reads iv_online_dot, two separate markers a
        // layout may carry either or both of.
        onlineView = itemView.findViewById(R.id.tv_online);
        onlineDotView = itemView.findViewById(R.id.iv_online_dot);
        passFlagView = itemView.findViewById(R.id.iv_pass);
        radioIntroView = itemView.findViewById(R.id.iv_voice_intro);
    }
}
