/*
 * Caches the avatar, nickname, gender, level, content and time views of one laba hall row, so that
 * binding only sets their content.
 */
package com.bratetix.commonapp.module.message.activity.labahall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

/**
 * 喇叭大厅的一行；加载更多那一行只有根视图
 */
class LaBaHallViewHolder extends RecyclerView.ViewHolder {
    final AvatarView avatarView;
    final TextView nicknameView;
    final GenderView genderView;
    final LevelView levelView;
    final TextView contentView;
    final TextView timeView;

    /**
     * The load-more row's layout has none of these ids, so every field is null for it; binding
     * code has to check the item type before using them.
     */
    LaBaHallViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatarView);
        nicknameView = itemView.findViewById(R.id.tv_name);
        genderView = itemView.findViewById(R.id.genderView);
        levelView = itemView.findViewById(R.id.levelView);
        contentView = itemView.findViewById(R.id.tv_content);
        timeView = itemView.findViewById(R.id.tv_time);
    }
}
