package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying a shop item (pretty number, title or avatar frame) for the chosen user.
 */
public class LiangHaoPayInfo extends PayInfo {
    public String paytype;
    /**
     * The user the shop item is bought for.
     */
    public String chooseuserid;
}
