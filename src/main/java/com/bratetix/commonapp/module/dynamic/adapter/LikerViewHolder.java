/*
 * Finds the avatar view in a liker cell once, when the holder is built, so LikerAdapter can fill
 * it on every bind.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class LikerViewHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;

    public LikerViewHolder(View itemView) {
        super(itemView);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
    }
}
