/*
 * Looks up the title, name, info and icon views of a group heading row once, when the holder is
 * created, so binding code sets them without searching the layout again.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * The heading row of a group of skills to edit.
 */
public class SkillEditGroupHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView nameView;
    public TextView infoView;
    public ImageView iconView;

    public SkillEditGroupHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated layout lacks, so the layout must define
        // all four ids before these fields are used.
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        infoView = (TextView) itemView.findViewById(R.id.tv_info);
        iconView = (ImageView) itemView.findViewById(R.id.iv_image);
    }
}
