/*
 * Holds the type label of a group header row, found once by id when the holder is made, so binding
 * does not search again.
 */
package com.bratetix.commonapp.horselist.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * Header of a horse type group.
 */
public class HorseGroupHolder extends RecyclerView.ViewHolder {
    public TextView typeName;

    public HorseGroupHolder(View itemView) {
        super(itemView);
        typeName = itemView.findViewById(R.id.tv_type);
    }
}
