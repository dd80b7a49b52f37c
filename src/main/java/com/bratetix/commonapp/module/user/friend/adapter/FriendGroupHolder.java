/*
 * Keeps the header text view of a group row. It is found once, when the holder is made, so each
 * bind can set the letter without a view lookup.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * The letter heading a group of friends.
 */
public class FriendGroupHolder extends RecyclerView.ViewHolder {
    public TextView headerText;

    public FriendGroupHolder(View itemView) {
        super(itemView);
        headerText = (TextView) itemView.findViewById(R.id.tv_header);
    }
}
