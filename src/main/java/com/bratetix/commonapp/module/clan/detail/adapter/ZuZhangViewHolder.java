/*
 * Holds a clan leader cell for the recycler view and caches its avatar image view, so binding does
 * not look the view up again.
 */
package com.bratetix.commonapp.module.clan.detail.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class ZuZhangViewHolder extends RecyclerView.ViewHolder {
    public ImageView ivAvatar;

    public ZuZhangViewHolder(View itemView) {
        super(itemView);
        ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
    }
}
