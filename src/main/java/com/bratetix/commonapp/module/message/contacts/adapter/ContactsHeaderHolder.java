/*
 * Holds the title text view of a group header row, looked up once when the holder is created.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * 拼音首字母分组的标题
 */
class ContactsHeaderHolder extends RecyclerView.ViewHolder {
    final TextView tvHeader;

    ContactsHeaderHolder(View itemView) {
        super(itemView);
        tvHeader = itemView.findViewById(R.id.tv_title);
    }
}
