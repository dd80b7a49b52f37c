/*
 * Looks up every child view of a title cell by id once, when the holder is created. Binding code
 * then uses these fields directly. No result is checked, so each field holds exactly what the
 * lookup returned.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrLayout;

/**
 * Views of a title cell: the spacers around it, icon, name and price. Views the layout lacks (and
 * the footer's) are null.
 */
public class ChengWeiViewHolder extends RecyclerView.ViewHolder {
    /**
     * Declared as AttrLayout, so whatever view carries rl_item must be one. Any other type fails
     * the assignment with a ClassCastException.
     */
    public AttrLayout parentLayout;
    /**
     * The four spacers are plain View fields, so the layout may put any kind of view at v_left,
     * v_top, v_right and v_bottom.
     */
    public View leftSpace;
    public View topSpace;
    public View rightSpace;
    public View bottomSpace;
    public ImageView iconView;
    public TextView nameText;
    public TextView priceText;

    public ChengWeiViewHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.rl_item);
        leftSpace = itemView.findViewById(R.id.v_left);
        topSpace = itemView.findViewById(R.id.v_top);
        rightSpace = itemView.findViewById(R.id.v_right);
        bottomSpace = itemView.findViewById(R.id.v_bottom);
        iconView = itemView.findViewById(R.id.iv_icon);
        nameText = itemView.findViewById(R.id.tv_name);
        priceText = itemView.findViewById(R.id.tv_price);
    }
}
