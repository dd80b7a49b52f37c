package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * Views of a pretty number for sale: the number, its price, an optional unit and the divider.
 * Views the layout lacks (and the footer's) are null.
 */
public class LianghaoViewHolder extends RecyclerView.ViewHolder {
    public TextView haomaText;
    public TextView priceText;
    public TextView unitView;
    public View divider;

    /**
     * Each view is looked up once here, so binding only sets values on these fields.
     */
    public LianghaoViewHolder(View itemView) {
        super(itemView);
        haomaText = itemView.findViewById(R.id.tv_lianghao);
        priceText = itemView.findViewById(R.id.tv_price);
        unitView = itemView.findViewById(R.id.tv_unit);
        divider = itemView.findViewById(R.id.v_divider);
    }
}
