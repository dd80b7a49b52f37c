/*
 * Looks up the six child views of a conversation row once, at construction, so binding code can
 * reuse them without calling findViewById again.
 */
package com.bratetix.commonapp.module.message.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * 会话行；固定入口行的布局可能没有头像、名字或时间
 */
class ConversationViewHolder extends RecyclerView.ViewHolder {
    final ImageView avatarView;
    final TextView nameView;
    final TextView titleView;
    final TextView contentView;
    final TextView timeView;
    final TextView unreadView;

    ConversationViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for any id missing from the row layout, so binding code must
        // null-check each field before using it.
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nameView = itemView.findViewById(R.id.tv_name);
        titleView = itemView.findViewById(R.id.tv_title);
        contentView = itemView.findViewById(R.id.tv_content);
        timeView = itemView.findViewById(R.id.tv_time);
        unreadView = itemView.findViewById(R.id.tv_unread);
    }
}
