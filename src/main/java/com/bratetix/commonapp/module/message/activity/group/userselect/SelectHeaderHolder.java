/*
 * Holds the title text view of a section header row, looked up once when the holder is created.
 */
package com.bratetix.commonapp.module.message.activity.group.userselect;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * 拼音首字母分组的标题
 */
class SelectHeaderHolder extends RecyclerView.ViewHolder {
    final TextView titleText;

    /**
     * titleText is null if the inflated layout has no tv_title.
     */
    SelectHeaderHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_title);
    }
}
