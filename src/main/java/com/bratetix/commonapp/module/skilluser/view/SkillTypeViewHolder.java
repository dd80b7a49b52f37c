/*
 * Looks up the icon and name views of one grid cell once, when the holder is made, so binding code
 * can set them without searching again.
 */
package com.bratetix.commonapp.module.skilluser.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * One skill type: its icon and name.
 */
public class SkillTypeViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameView;

    public SkillTypeViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iv_image);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
