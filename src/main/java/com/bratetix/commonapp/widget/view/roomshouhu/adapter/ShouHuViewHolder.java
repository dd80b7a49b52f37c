package com.bratetix.commonapp.widget.view.roomshouhu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuTypeView;
import com.bratetix.commonapp.widget.view.user.AvatarView;

/**
 * A guard in a list or grid: name, avatar (a plain picture in lists, an AvatarView with frame in
 * grids), guard badge and days left. Views a layout lacks are null; the loading footer has none.
 */
public class ShouHuViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView avatarImage;
    public AvatarView avatarView;
    public ShouHuTypeView shouHuImgView;
    public TextView guardTimeText;

    /**
     * findViewById gives null for ids the layout lacks, so every field may be null, and all of
     * them are null for the footer.
     */
    public ShouHuViewHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        avatarImage = (ImageView) itemView.findViewById(R.id.iv_avatar);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        shouHuImgView = (ShouHuTypeView) itemView.findViewById(R.id.iv_shouhu);
        guardTimeText = (TextView) itemView.findViewById(R.id.tv_guardtime);
    }
}
