package com.bratetix.commonapp.module.yushang.broadcast.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * Views of a boat: its cover (in a square frame in the grid), name, number and size.
 */
public class YuChuanViewHolder extends RecyclerView.ViewHolder {
    public View coverLayout;
    public ImageView ivCover;
    public TextView tvName;
    public TextView tvNo;
    public TextView tvSku;

    /**
     * The generic findViewById needs no casts; an id missing from the layout leaves that field
     * null.
     */
    public YuChuanViewHolder(View itemView) {
        super(itemView);
        coverLayout = itemView.findViewById(R.id.coverRL);
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvName = itemView.findViewById(R.id.tv_name);
        tvNo = itemView.findViewById(R.id.tv_no);
        tvSku = itemView.findViewById(R.id.tv_sku);
    }
}
