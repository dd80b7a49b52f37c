package com.bratetix.commonapp.module.lequan_adv.adv.adapter;

/**
 * Told which receiver a tapped advert row belongs to (room mode).
 */
public interface AdvItemClickListener {
    /**
     * Called with the user id of the tapped row's receiver.
     */
    void onReceiverSelected(String userid);
}
