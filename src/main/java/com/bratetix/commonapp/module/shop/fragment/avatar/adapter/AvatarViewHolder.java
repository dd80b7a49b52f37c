package com.bratetix.commonapp.module.shop.fragment.avatar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrLayout;

/**
 * Views of a shop frame cell: the spacers around it, icon, name, price, the selected mark and the
 * buy button. Views the layout lacks (and the footer's) are null.
 */
public class AvatarViewHolder extends RecyclerView.ViewHolder {
    public AttrLayout itemLayout;
    /**
     * Any of the four spacers may be null, depending on the cell layout.
     */
    public View spaceLeft;
    public View spaceTop;
    public View spaceRight;
    public View spaceBottom;
    public ImageView iconView;
    public TextView nameView;
    public TextView priceView;
    public View selectedView;
    public TextView buyView;

    /**
     * findViewById gives null for ids the inflated layout lacks, so the footer's holder has all
     * fields null; check before use.
     */
    public AvatarViewHolder(View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.rl_item);
        spaceLeft = itemView.findViewById(R.id.v_left);
        spaceTop = itemView.findViewById(R.id.v_top);
        spaceRight = itemView.findViewById(R.id.v_right);
        spaceBottom = itemView.findViewById(R.id.v_bottom);
        iconView = itemView.findViewById(R.id.iv_icon);
        nameView = itemView.findViewById(R.id.tv_name);
        priceView = itemView.findViewById(R.id.tv_price);
        selectedView = itemView.findViewById(R.id.iv_selected);
        buyView = itemView.findViewById(R.id.tv_buy);
    }
}
