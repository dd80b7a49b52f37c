/*
 * Finds the views of one guard cell once, at construction, and keeps them in public fields. The
 * guard adapter fills them on each bind without another lookup.
 */
package com.bratetix.commonapp.module.user.guard.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

/**
 * One guard of a user: avatar, name and how long the guard lasts.
 */
public class GuardViewHolder extends RecyclerView.ViewHolder {
    public View layout;
    public AvatarView avatarView;
    public TextView nicknameText;
    public TextView validTimeText;

    public GuardViewHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.layout);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
        // The validity text is found under the tv_time id.
        validTimeText = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
