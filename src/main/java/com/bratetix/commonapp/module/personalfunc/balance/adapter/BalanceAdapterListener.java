package com.bratetix.commonapp.module.personalfunc.balance.adapter;

/**
 * Told which charge option was tapped.
 */
public abstract class BalanceAdapterListener {
    /**
     * position is the adapter index of the tapped option, counted from zero.
     */
    public abstract void onItemSelected(int position);
}
