package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

/**
 * Told which guard package was tapped.
 */
public interface ShouHuItemListener {
    /**
     * position is the row's index in the adapter at bind time.
     */
    void onItemClick(int position);
}
