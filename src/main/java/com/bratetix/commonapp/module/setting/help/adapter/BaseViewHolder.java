package com.bratetix.commonapp.module.setting.help.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder that list rows extend; each subclass looks up its own views.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * This adds nothing to ViewHolder and only gives rows a common type.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
