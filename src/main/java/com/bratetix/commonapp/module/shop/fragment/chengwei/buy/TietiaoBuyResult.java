package com.bratetix.commonapp.module.shop.fragment.chengwei.buy;

/**
 * Posted after the server confirmed a title purchase.
 */
public class TietiaoBuyResult {
}
