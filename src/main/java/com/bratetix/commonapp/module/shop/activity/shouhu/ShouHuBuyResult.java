package com.bratetix.commonapp.module.shop.activity.shouhu;

/**
 * Posted after the server confirmed a guard purchase.
 */
public class ShouHuBuyResult {
}
