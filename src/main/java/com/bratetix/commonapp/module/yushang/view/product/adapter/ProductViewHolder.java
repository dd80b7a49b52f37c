/*
 * Holds the child views that the product list and grid layouts may contain, each looked up by id
 * once per inflated row. findViewById returns null for ids absent from the inflated layout, so
 * some fields stay null depending on the layout. This is why the adapters null-check fields such
 * as oldPriceView, countTimeLayout, indexView and the button views before using them.
 */
package com.bratetix.commonapp.module.yushang.view.product.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    public TextView countView;
    public TextView unitView;
    public TextView priceView;
    public TextView oldPriceView;
    public TextView titleView;
    public TextView indexView;
    public CoverIconsView coverIconsView;
    public ImageView coverView;
    public RelativeLayout coverLayout;

    /**
     * Pin, off-shelf and buy controls used only by ProductListAdapter.
     */
    public ImageView hotView;
    public TextView toppingView;
    public TextView offShelfView;
    public TextView buyView;

    /**
     * Timer currently driving countTimeView for this row; the grid adapter cancels it before
     * rebinding, because the holder is reused across items.
     */
    public CountDownTimer countDownTimer;
    public LinearLayout countTimeLayout;
    public TextView countTimeView;


    /**
     * Only finds views; all text, visibility and listeners are set during binding.
     */
    public ProductViewHolder(@NonNull View itemView) {
        super(itemView);
        countView = (TextView) itemView.findViewById(R.id.tv_count);
        unitView = (TextView) itemView.findViewById(R.id.tv_unit);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        oldPriceView = (TextView) itemView.findViewById(R.id.tv_last_price);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        indexView = (TextView) itemView.findViewById(R.id.tv_index);
        coverIconsView = (CoverIconsView) itemView.findViewById(R.id.coverIconsView);
        coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        coverLayout = (RelativeLayout) itemView.findViewById(R.id.coverRL);
        hotView = (ImageView) itemView.findViewById(R.id.iv_hot);
        toppingView = (TextView) itemView.findViewById(R.id.tv_topping);
        offShelfView = (TextView) itemView.findViewById(R.id.tv_xiajia);
        buyView = (TextView) itemView.findViewById(R.id.tv_buy);
        countTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll_count_time);
        countTimeView = (TextView) itemView.findViewById(R.id.tv_count_time);
    }
}
