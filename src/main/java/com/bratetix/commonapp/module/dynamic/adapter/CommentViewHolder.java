/*
 * Holds the views of one comment row. Each view is looked up once, when the holder is built, so
 * the adapter can bind rows without searching the layout again.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;

/**
 * One comment under a post; every view may be missing from the layout.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView contentText;
    public TextView timeText;
    public AvatarView avatarView;
    public GenderAgeView genderView;
    public LevelView levelView;
    public LevelView anchorLevelView;
    public View moreLayout;
    public View deleteView;

    /**
     * Each lookup goes only by id, so the same holder works with layouts that contain any subset
     * of these views. levelView and anchorLevelView are two separate LevelView slots, told apart
     * only by their ids.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.tv_nickname);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        genderView = (GenderAgeView) itemView.findViewById(R.id.genderView);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        anchorLevelView = (LevelView) itemView.findViewById(R.id.levelViewAnchor);
        moreLayout = itemView.findViewById(R.id.iv_more);
        deleteView = itemView.findViewById(R.id.tv_delete);
    }
}
