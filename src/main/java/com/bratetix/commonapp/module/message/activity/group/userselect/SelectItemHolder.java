/*
 * Holds the avatar, nickname and select-mark views of one selectable row, resolved once so that
 * binding only has to set their content and state.
 */
package com.bratetix.commonapp.module.message.activity.group.userselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * 可勾选的一行：头像、昵称和勾选框
 */
class SelectItemHolder extends RecyclerView.ViewHolder {
    final ImageView avatarView;
    final TextView nicknameText;
    final View selectView;

    /**
     * All three are looked up by id here; any id missing from the layout leaves its field null.
     */
    SelectItemHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        nicknameText = itemView.findViewById(R.id.tv_name);
        selectView = itemView.findViewById(R.id.iv_select);
    }
}
