/*
 * Keeps the icon and name views of one category tile, found once when the holder is made, so
 * binding each tile needs no further lookups.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * Views of a category tile: icon and name.
 */
public class ProductCateViewHolder extends RecyclerView.ViewHolder {
    public ImageView cateIcon;
    public TextView cateName;

    public ProductCateViewHolder(View itemView) {
        super(itemView);
        cateIcon = itemView.findViewById(R.id.iv_image);
        cateName = itemView.findViewById(R.id.tv_name);
    }
}
