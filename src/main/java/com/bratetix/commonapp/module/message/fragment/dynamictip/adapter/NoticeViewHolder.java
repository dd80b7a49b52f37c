/*
 * Caches one notice row's avatar and content views, looked up once per holder; on the load-more
 * row both lookups return null.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

/**
 * 动态通知的一行；加载更多行只有根视图
 */
class NoticeViewHolder extends RecyclerView.ViewHolder {
    final AvatarView avatarView;
    final TextView tv_content;

    NoticeViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatarView);
        tv_content = itemView.findViewById(R.id.tv_content);
    }
}
