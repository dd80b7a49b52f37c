/*
 * Finds the icon, name and count views of one received-gift row once, when the holder is made; a
 * layout missing one of those ids leaves that field null.
 */
package com.bratetix.commonapp.module.user.activity.usergift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One gift in the received-gifts list.
 */
public class UserGiftViewHolder extends RecyclerView.ViewHolder {
    public ImageView giftIcon;
    public TextView giftName;
    public TextView giftNum;

    public UserGiftViewHolder(View itemView) {
        super(itemView);
        giftIcon = (ImageView) itemView.findViewById(R.id.iv_image);
        giftName = (TextView) itemView.findViewById(R.id.tv_name);
        giftNum = (TextView) itemView.findViewById(R.id.tv_num);
    }
}
