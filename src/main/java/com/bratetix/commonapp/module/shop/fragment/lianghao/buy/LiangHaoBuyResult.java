package com.bratetix.commonapp.module.shop.fragment.lianghao.buy;

/**
 * Posted after the server confirmed a pretty-number purchase.
 */
public class LiangHaoBuyResult {
}
