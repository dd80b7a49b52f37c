package com.bratetix.commonapp.module.yushang.zhengshu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * Views of a certificate: its picture and, in the grid, its review status.
 */
public class ZhengShuViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView statusText;

    public ZhengShuViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_cover);
        // Only the grid layout has tv_status. Elsewhere statusText is null, so check it before
        // use.
        statusText = itemView.findViewById(R.id.tv_status);
    }
}
