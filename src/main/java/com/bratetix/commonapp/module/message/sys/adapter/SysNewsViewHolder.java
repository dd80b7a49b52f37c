/*
 * Caches every view that a system-message or news row might use, each looked up once per holder.
 */
package com.bratetix.commonapp.module.message.sys.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;

/**
 * 系统消息或本地资讯的一行；两种布局只含各自用到的视图，加载更多行只有根视图
 */
class SysNewsViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView contentView;
    final TextView timeView;
    final TextView dateView;
    final TextView placeView;
    final TextView nicknameView;
    final CoverIconsView iconsView;
    final ImageView imageView;

    /**
     * Each layout has only some of these ids, and findViewById returns null for the rest, so
     * binding code must check fields for the layout in use; on the load-more row all eight stay
     * null.
     */
    SysNewsViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        contentView = itemView.findViewById(R.id.tv_content);
        timeView = itemView.findViewById(R.id.tv_time);
        dateView = itemView.findViewById(R.id.tv_date);
        placeView = itemView.findViewById(R.id.tv_place);
        nicknameView = itemView.findViewById(R.id.tv_name);
        iconsView = itemView.findViewById(R.id.coverIconsView);
        imageView = itemView.findViewById(R.id.iv_image);
    }
}
