package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * TagView的item的ViewHolder
 */
public class TagViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    /**
     * pointView is looked up here but is never used by TagAdapter.
     */
    public ImageView pointView;
    public View unreadView;

    public TagViewHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        pointView = (ImageView) itemView.findViewById(R.id.iv_blue_point);
        // unreadView is null when the layout has no v_unread view, which is why the adapter checks
        // it before use.
        unreadView = (View) itemView.findViewById(R.id.v_unread);
    }
}
