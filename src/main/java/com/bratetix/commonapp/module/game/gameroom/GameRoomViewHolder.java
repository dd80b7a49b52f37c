/*
 * Looks up the view ids of both row kinds in the given view. A field whose id is absent from that
 * row's layout stays null, so each field may be null depending on the row.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;

/**
 * Holder of a game row (icon, rank button) or of a banner row.
 */
public class GameRoomViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public View itemLayout;
    public View rankView;
    public HotBannerView banner;

    public GameRoomViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        itemLayout = itemView.findViewById(R.id.itemLL);
        rankView = itemView.findViewById(R.id.iv_rank);
        banner = itemView.findViewById(R.id.advbanner);
    }
}
