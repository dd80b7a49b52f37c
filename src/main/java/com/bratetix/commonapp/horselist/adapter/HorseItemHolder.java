package com.bratetix.commonapp.horselist.adapter;

import android.view.View;
import android.widget.ImageView;

public class HorseItemHolder {
    public Object attrLayout;
    public ImageView coverImage;
    public Object coverLayout;
    public Object itemView;
    public Object nameText;
    public Object priceInfoText;
    public Object priceText;
    public Object priceValueText;
    public Object spaceBottom;
    public Object spaceLeft;
    public Object spaceRight;
    public Object spaceTop;
    public Object unitView;

    public HorseItemHolder(View p0) {
    }
}
