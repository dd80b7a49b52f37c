package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.content.Context;

import com.bratetix.commonapp.pojo.shop.PayChannel;

import java.util.ArrayList;

/**
 * The pay channels of the balance top-up, under the name the top-up page calls them.
 */
public class PayTypeAdapter extends PayChannelAdapter {

    /**
     * Adds nothing: layout, binding and callbacks are all PayChannelAdapter's.
     */
    public PayTypeAdapter(Context context, ArrayList<PayChannel> datas) {
        super(context, datas);
    }
}
