package com.bratetix.commonapp.module.lequan_adv.videotop.buy;

import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;
import com.bratetix.commonapp.widget.activity.pay.adapter.PayItemAdapter;

/**
 * Keeps the chosen price option on the screen, which the buy button then pays for.
 */
class PayItemClickListener extends PayItemAdapter.ItemClickListener {
    final VideoTopBuyActivity activity;

    PayItemClickListener(VideoTopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(VideoTopPayItem item) {
        // Id and price are kept together so the buy step pays for the option just shown.
        activity.payId = item.id;
        activity.price = item.price;
        activity.priceText.setText(item.price);
    }
}
