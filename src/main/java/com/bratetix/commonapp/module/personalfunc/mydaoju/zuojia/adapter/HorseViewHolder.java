package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrLayout;

/**
 * Views of one of the user's mounts: picture, name, expiry, days left, the in-use mark, and the
 * renew and use buttons. Views the layout lacks (and the footer's) are null.
 */
public class HorseViewHolder extends RecyclerView.ViewHolder {
    public AttrLayout layoutView;
    public ImageView imageView;
    public TextView nameView;
    public TextView expirationView;
    public TextView dayCountView;
    public ImageView activeIcon;
    public TextView renewView;
    public TextView actionView;

    public HorseViewHolder(View itemView) {
        super(itemView);
        // Mount rows look up rl_item, like frame rows.
        layoutView = itemView.findViewById(R.id.rl_item);
        imageView = itemView.findViewById(R.id.iv_icon);
        nameView = itemView.findViewById(R.id.tv_name);
        expirationView = itemView.findViewById(R.id.tv_time);
        dayCountView = itemView.findViewById(R.id.tv_day);
        activeIcon = itemView.findViewById(R.id.iv_active);
        renewView = itemView.findViewById(R.id.tv_renew);
        // tv_action is the use button here, as in title rows, and the take-off button in frame
        // rows.
        actionView = itemView.findViewById(R.id.tv_action);
    }
}
