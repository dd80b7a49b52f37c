package com.bratetix.commonapp.widget.view.live.hottag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * A hot tag: its name, its icon and the mark under the chosen one.
 */
public class TagViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView iconView;
    public View selectedView;

    /**
     * Views are looked up once per holder; selectedView is a plain View, only shown under the
     * chosen tag.
     */
    public TagViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_tag);
        iconView = (ImageView) itemView.findViewById(R.id.iv_tag);
        selectedView = itemView.findViewById(R.id.v_selected);
    }
}
