/*
 * Looks up, once per item view, each child view that any personal centre entry layout may hold, so
 * binding code can fill them without repeated lookups. The list, grid and row layouts hold
 * different views, and findViewById returns null for an id the inflated layout lacks, so any of
 * these fields may be null and the binder must check before use.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * One entry of the personal centre; the list, grid and row layouts hold different views.
 */
public class PersonalFuncViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public View iconLayout;
    public TextView nameText;
    public TextView balanceText;
    public View redDotView;
    public View dividerView;
    public View lineSpaceView;
    public SwitchButton otoSwitch;
    public View otoPriceLayout;
    public TextView otoPriceText;
    public LevelView levelView;

    public PersonalFuncViewHolder(View itemView) {
        super(itemView);
        // All lookups and casts happen here, so a view that carries one of these ids but has
        // another type fails with a ClassCastException when the holder is built, not later at bind
        // time.
        iconView = (ImageView) itemView.findViewById(R.id.iv_image);
        iconLayout = itemView.findViewById(R.id.iconLL);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        balanceText = (TextView) itemView.findViewById(R.id.tv_balance);
        redDotView = itemView.findViewById(R.id.iv_reddot);
        dividerView = itemView.findViewById(R.id.v_divider);
        lineSpaceView = itemView.findViewById(R.id.v_space);
        otoSwitch = (SwitchButton) itemView.findViewById(R.id.sb_1v1);
        otoPriceLayout = itemView.findViewById(R.id.otopriceLL);
        otoPriceText = (TextView) itemView.findViewById(R.id.tv_1v1price);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
    }
}
