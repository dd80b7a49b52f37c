/*
 * Holds the views of one horse row in the shop grid, each found once by id when the holder is
 * made, so the adapter can bind without repeated lookups. The row includes a cover area and image,
 * name and type labels, three price texts and a unit label, an attribute layout, and spacer views
 * on all four edges.
 */
package com.bratetix.commonapp.horselist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bratetix.commonapp.widget.layout.AttrLayout;

import com.bratetix.commonapp.R;

/**
 * A horse (car) of the shop grid: cover, name, type, price and the spaces around it.
 */
public class HorseItemHolder extends RecyclerView.ViewHolder {
    public AttrLayout attrLayout;
    public View coverLayout;
    public ImageView coverImage;
    public TextView nameText;
    public TextView typeName;
    public TextView priceText;
    public TextView priceValueText;
    public TextView priceInfoText;
    public TextView unitView;
    public View spaceTop;
    public View spaceLeft;
    public View spaceRight;
    public View spaceBottom;

    public HorseItemHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated layout lacks, so any layout used with
        // this holder needs every id below or the binder must handle nulls.
        attrLayout = itemView.findViewById(R.id.al_attr);
        coverLayout = itemView.findViewById(R.id.fl_cover);
        coverImage = itemView.findViewById(R.id.iv_cover);
        nameText = itemView.findViewById(R.id.tv_name);
        typeName = itemView.findViewById(R.id.tv_type);
        priceText = itemView.findViewById(R.id.tv_price);
        priceValueText = itemView.findViewById(R.id.tv_price_value);
        priceInfoText = itemView.findViewById(R.id.tv_price_info);
        unitView = itemView.findViewById(R.id.tv_unit);
        spaceTop = itemView.findViewById(R.id.v_space_top);
        spaceLeft = itemView.findViewById(R.id.v_space_left);
        spaceRight = itemView.findViewById(R.id.v_space_right);
        spaceBottom = itemView.findViewById(R.id.v_space_bottom);
    }
}
