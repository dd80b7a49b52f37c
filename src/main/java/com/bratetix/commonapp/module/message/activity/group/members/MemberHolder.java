/*
 * Caches the avatar and name views of one member grid cell so that binding does not repeat the
 * view lookups.
 */
package com.bratetix.commonapp.module.message.activity.group.members;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

import lib.shapeview.xfer.XfermodeImageView;

/**
 * 群成员格子：头像和昵称
 */
class MemberHolder extends RecyclerView.ViewHolder {
    final XfermodeImageView avatarImage;
    final TextView nameText;

    /**
     * Each view is looked up once here; a field is null if the inflated layout lacks that id.
     */
    MemberHolder(View itemView) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.iv_avatar);
        nameText = itemView.findViewById(R.id.tv_name);
    }
}
