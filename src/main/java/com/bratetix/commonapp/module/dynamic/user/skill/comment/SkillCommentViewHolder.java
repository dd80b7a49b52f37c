/*
 * Looks up the views of one comment row once, when the holder is created, so the adapter can fill
 * the avatar, nickname, text, time and rating without searching the layout again.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

/**
 * One comment on a skill with its rating.
 */
public class SkillCommentViewHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    public TextView tvNickname;
    public TextView tvComment;
    public TextView tvTime;
    public RatingBar ratingBar;

    public SkillCommentViewHolder(View itemView) {
        super(itemView);
        // Each cast expects the layout to hold a view of that type under the id; an id the layout
        // lacks leaves the field null.
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        tvComment = (TextView) itemView.findViewById(R.id.tv_content);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        ratingBar = (RatingBar) itemView.findViewById(R.id.irb_pingfen);
    }
}
