package com.bratetix.commonapp.videotop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * A video that can be put on top: cover, text, counts and the buy button.
 */
public class VideoTopItemHolder extends RecyclerView.ViewHolder {
    public ImageView ivCover;
    public TextView tvContent;
    public TextView tvDesc;
    public TextView tvBuy;

    /**
     * Views are looked up once per holder, so binding needs no search. A missing id leaves its
     * field null.
     */
    public VideoTopItemHolder(View itemView) {
        super(itemView);
        ivCover = itemView.findViewById(R.id.iv_cover);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvDesc = itemView.findViewById(R.id.tv_desc);
        tvBuy = itemView.findViewById(R.id.tv_buy);
    }
}
