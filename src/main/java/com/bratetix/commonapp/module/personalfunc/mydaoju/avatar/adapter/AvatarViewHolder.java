package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrLayout;

/**
 * Views of one of the user's avatar frames: icon, name, expiry, days left, the in-use mark, and
 * the renew and take-off buttons. Views the layout lacks (and the footer's) are null.
 */
public class AvatarViewHolder extends RecyclerView.ViewHolder {
    public AttrLayout attrLayout;
    public ImageView iconView;
    public TextView nameView;
    public TextView indateView;
    public TextView daysView;
    public ImageView activeView;
    public TextView renewView;
    public TextView cancelView;

    public AvatarViewHolder(View itemView) {
        super(itemView);
        // Frame rows look up rl_item, while the title and number rows look up cl_item.
        attrLayout = itemView.findViewById(R.id.rl_item);
        iconView = itemView.findViewById(R.id.iv_icon);
        nameView = itemView.findViewById(R.id.tv_name);
        indateView = itemView.findViewById(R.id.tv_time);
        daysView = itemView.findViewById(R.id.tv_day);
        activeView = itemView.findViewById(R.id.iv_active);
        renewView = itemView.findViewById(R.id.tv_renew);
        // tv_action is the take-off button here; the same id is the use button in the title and
        // mount rows.
        cancelView = itemView.findViewById(R.id.tv_action);
    }
}
