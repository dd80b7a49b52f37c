/*
 * Looks up the views of one skill row once, when the holder is built, so the skill adapters can
 * fill them in without searching again on each bind.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrLayout;

import lib.shapeview.ImageRatingBar;

public class SkillEditViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView skillName;
    public TextView price;
    public TextView balanceName;
    public TextView num;
    public TextView unit;
    public TextView jieNum;
    public TextView scoreText;
    public ImageRatingBar ratingBar;
    public TextView orderButton;
    public AttrLayout attrLayout;

    /**
     * Footer rows use this holder as well. For any id missing from the inflated layout,
     * findViewById returns null, so these fields can be null. SkillOrderAdapter checks jieNum,
     * ratingBar and attrLayout for null before using them.
     */
    public SkillEditViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        skillName = (TextView) itemView.findViewById(R.id.tv_skillname);
        price = (TextView) itemView.findViewById(R.id.tv_price);
        balanceName = (TextView) itemView.findViewById(R.id.tv_balancename);
        num = (TextView) itemView.findViewById(R.id.tv_num);
        unit = (TextView) itemView.findViewById(R.id.tv_unit);
        jieNum = (TextView) itemView.findViewById(R.id.tv_jie_num);
        scoreText = (TextView) itemView.findViewById(R.id.tv_pingfen);
        orderButton = (TextView) itemView.findViewById(R.id.tv_xiadan);
        attrLayout = (AttrLayout) itemView.findViewById(R.id.attrRL);
        ratingBar = (ImageRatingBar) itemView.findViewById(R.id.irb_pingfen);
    }
}
