/*
 * Looks up a tag item's child views once per holder, so binding does not search the view tree
 * again.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * A tag of the hot list; the views a layout type lacks are null.
 */
public class TagListViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView textView;
    public View selectedView;
    public View dividerView;

    public TagListViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null for an id the inflated layout lacks, so callers must check
        // before use; the hot-tag grid, for one, checks imageView.
        imageView = (ImageView) itemView.findViewById(R.id.iv_tag);
        textView = (TextView) itemView.findViewById(R.id.tv_tag);
        selectedView = itemView.findViewById(R.id.v_selected);
        dividerView = itemView.findViewById(R.id.v_divider);
    }
}
