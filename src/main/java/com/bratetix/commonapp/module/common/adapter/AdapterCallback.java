package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

/**
 * Click callback that list adapters hand their item and empty-state clicks to.
 */
public abstract class AdapterCallback implements View.OnClickListener {

    /**
     * Does nothing by default; subclasses override it to react to a click.
     */
    @Override
    public void onClick(View v) {
    }
}
