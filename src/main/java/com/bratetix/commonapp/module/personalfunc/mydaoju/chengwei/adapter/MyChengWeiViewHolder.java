package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;

/**
 * Views of one of the user's titles: icon, name, expiry, days left, the in-use mark, and the
 * renew and use buttons. Views the layout lacks (and the footer's) are null.
 */
public class MyChengWeiViewHolder extends RecyclerView.ViewHolder {
    public AttrConstraintLayout attrLayout;
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvIndate;
    public TextView tvDays;
    public ImageView ivActive;
    public TextView tvRenew;
    public TextView tvUse;

    public MyChengWeiViewHolder(View itemView) {
        super(itemView);
        // Title rows look up cl_item, while the frame and mount rows look up rl_item.
        attrLayout = itemView.findViewById(R.id.cl_item);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        tvName = itemView.findViewById(R.id.tv_name);
        tvIndate = itemView.findViewById(R.id.tv_time);
        tvDays = itemView.findViewById(R.id.tv_day);
        ivActive = itemView.findViewById(R.id.iv_active);
        tvRenew = itemView.findViewById(R.id.tv_renew);
        // tv_action is the use button here; the same id is the take-off button in frame rows.
        tvUse = itemView.findViewById(R.id.tv_action);
    }
}
