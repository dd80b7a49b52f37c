package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

/**
 * Told which pay channel of the balance top-up was tapped.
 */
public interface PayTypeListener extends PayChannelCallback {
}
