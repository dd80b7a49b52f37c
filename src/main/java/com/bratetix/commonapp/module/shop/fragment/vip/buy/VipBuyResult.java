package com.bratetix.commonapp.module.shop.fragment.vip.buy;

/**
 * Posted after the server confirmed a VIP purchase.
 */
public class VipBuyResult {
}
