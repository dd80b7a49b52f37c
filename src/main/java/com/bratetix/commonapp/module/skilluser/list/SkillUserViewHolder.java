/*
 * Looks up the nine child views of a skill-user row once, when the holder is created, and exposes
 * them as public fields for the adapter to fill. The casts assume each id names a view of that
 * type in the row layout.
 */
package com.bratetix.commonapp.module.skilluser.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;

/**
 * One user offering a skill: avatar, name, voice, skill and its price.
 */
public class SkillUserViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nicknameText;
    public GenderAgeView genderView;
    public UserVoiceView voiceView;
    public TextView skillNameText;
    public TextView priceText;
    public TextView balanceNameText;
    public TextView unitNumText;
    public TextView priceUnitText;

    public SkillUserViewHolder(View itemView) {
        super(itemView);
        // An id missing from the layout leaves its field null rather than failing here.
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
        genderView = (GenderAgeView) itemView.findViewById(R.id.genderView);
        voiceView = (UserVoiceView) itemView.findViewById(R.id.userVoiceView);
        skillNameText = (TextView) itemView.findViewById(R.id.tv_skillname);
        // The price number sits in its own view, apart from the balance name and unit texts below.
        priceText = (TextView) itemView.findViewById(R.id.tv_price_num);
        balanceNameText = (TextView) itemView.findViewById(R.id.tv_balance_name);
        unitNumText = (TextView) itemView.findViewById(R.id.tv_unit);
        priceUnitText = (TextView) itemView.findViewById(R.id.tv_priceunit);
    }
}
