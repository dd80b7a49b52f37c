/*
 * Holds the views of one row of the nobles list. They are looked up by id once, when the holder is
 * made, so the adapter can fill them when it binds each row without searching again.
 */
package com.bratetix.commonapp.widget.view.roomguizu.guizulist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuLevelView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

/**
 * A noble in the room's nobles list; the loading footer has none of these views.
 */
public class GuiZuViewHolder extends RecyclerView.ViewHolder {
    public TextView nicknameView;
    public AvatarView avatarView;
    public GenderView genderView;
    public LevelView levelView;
    public GuiZuLevelView guiZuImgView;
    public TextView userNumberView;
    public TextView userNumberLabelView;

    public GuiZuViewHolder(View itemView) {
        // findViewById gives null for ids the layout lacks, so for the loading footer every field
        // here is null and binding code must not touch them.
        super(itemView);
        nicknameView = (TextView) itemView.findViewById(R.id.tv_name);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        genderView = (GenderView) itemView.findViewById(R.id.iv_gender);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        // The noble badge view takes the rank string through setGuiZuLevel, which hides it for no
        // rank.
        guiZuImgView = (GuiZuLevelView) itemView.findViewById(R.id.iv_guizu);
        // The user number and its label are separate text views, so each can be set or hidden on
        // its own.
        userNumberView = (TextView) itemView.findViewById(R.id.tv_usernumber);
        userNumberLabelView = (TextView) itemView.findViewById(R.id.tv_usernumber_label);
    }
}
