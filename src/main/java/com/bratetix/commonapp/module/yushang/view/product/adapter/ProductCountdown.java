/*
 * Counts down a grid cell's remaining activity time: each tick rewrites the holder's countdown
 * text, and finishing hides the countdown layout.
 */
package com.bratetix.commonapp.module.yushang.view.product.adapter;

import android.os.CountDownTimer;
import android.view.View;

import lib.util.DateUtil;

class ProductCountdown extends CountDownTimer {
    final ProductGridAdapter adapter;
    final ProductViewHolder holder;

    ProductCountdown(ProductGridAdapter adapter, long millisInFuture, long countDownInterval, ProductViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFinish() {
        holder.countTimeLayout.setVisibility(View.GONE);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Reads resources from the adapter's activity on every tick, so setActivity must have been
        // called before the timer starts.
        holder.countTimeView.setText(DateUtil.formatDuring(adapter.activity.getResources(), millisUntilFinished, 0));
    }
}
