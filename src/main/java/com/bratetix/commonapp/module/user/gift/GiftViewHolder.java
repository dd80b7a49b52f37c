/*
 * Finds the picture, name and count views of one gift cell once, when the holder is built. The
 * gift adapter can then fill them on each bind without searching the layout again.
 */
package com.bratetix.commonapp.module.user.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One gift a user received: its picture, name and count.
 */
public class GiftViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView nameText;
    public TextView numText;

    public GiftViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        numText = (TextView) itemView.findViewById(R.id.tv_num);
    }
}
