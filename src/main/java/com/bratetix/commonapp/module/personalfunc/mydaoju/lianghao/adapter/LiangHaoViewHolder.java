package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;

/**
 * Views of one of the user's pretty numbers: the number, expiry and days left with their labels,
 * the in-use mark and the renew button. Views the layout lacks (and the footer's) are null.
 */
public class LiangHaoViewHolder extends RecyclerView.ViewHolder {
    public AttrConstraintLayout attrLayout;
    public View extraView;
    public TextView haomaText;
    public TextView expirationLabel;
    public TextView expirationText;
    public TextView daysLabel;
    public TextView daysText;
    public ImageView activeIcon;
    public TextView renewButton;

    public LiangHaoViewHolder(View itemView) {
        super(itemView);
        // Number rows look up cl_item, like title rows. There is no name view, and the number
        // itself goes in tv_lianghao.
        attrLayout = itemView.findViewById(R.id.cl_item);
        extraView = itemView.findViewById(R.id.v_extra);
        haomaText = itemView.findViewById(R.id.tv_lianghao);
        // The labels are held apart from their values, so each can be changed on its own.
        expirationLabel = itemView.findViewById(R.id.tv_time_label);
        expirationText = itemView.findViewById(R.id.tv_time);
        daysLabel = itemView.findViewById(R.id.tv_day_label);
        daysText = itemView.findViewById(R.id.tv_day);
        activeIcon = itemView.findViewById(R.id.iv_active);
        // Only a renew button is looked up for numbers; there is no use or take-off button.
        renewButton = itemView.findViewById(R.id.tv_renew);
    }
}
