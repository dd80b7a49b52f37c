/*
 * Caches the views of one live-user cell, looked up once by id from the inflated item view so that
 * binding does not repeat findViewById.
 */
package com.bratetix.commonapp.module.attention.sp_live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

/**
 * One followed user who is live: avatar and name.
 */
public class LiveUserHolder extends RecyclerView.ViewHolder {
    public View avatarLayout;
    public AvatarView avatarView;
    public ImageView ivAvatar;
    public TextView tvName;

    public LiveUserHolder(View itemView) {
        super(itemView);
        // avatarLayout stays a plain View; the other three are cast, so the layout must give those
        // ids the matching widget types or construction throws ClassCastException.
        avatarLayout = itemView.findViewById(R.id.avatarLL);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
