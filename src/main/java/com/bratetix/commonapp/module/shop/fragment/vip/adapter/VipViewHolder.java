/*
 * Holds the price and VIP-name text views of one inflated row, looked up once by id so
 * VipListAdapter can set them on each bind without searching the view tree again.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class VipViewHolder extends RecyclerView.ViewHolder {
    public TextView priceView;
    public TextView vipNameView;

    public VipViewHolder(View itemView) {
        super(itemView);
        this.priceView = (TextView) itemView.findViewById(R.id.tv_price);
        this.vipNameView = (TextView) itemView.findViewById(R.id.tv_vip);
    }
}
