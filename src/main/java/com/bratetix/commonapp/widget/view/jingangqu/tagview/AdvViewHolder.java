/*
 * Caches a tile layout's two child views by id, so the adapter can bind them without looking them
 * up each time.
 */
package com.bratetix.commonapp.widget.view.jingangqu.tagview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One tile of the quick-entry area: a picture and its title.
 */
public class AdvViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;

    public AdvViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.iv_adv);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
