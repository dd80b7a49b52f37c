/*
 * Holds the views of one local play list row: the name and singer texts plus the status and more
 * icons, each found once by id when the holder is made.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * A song of the local play list: name, singer, play state and more button.
 */
public class LocalMusicViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public TextView tvSinger;
    public ImageView ivStatus;
    public ImageView ivMore;

    public LocalMusicViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvSinger = itemView.findViewById(R.id.tv_singer);
        ivStatus = itemView.findViewById(R.id.iv_status);
        // Each field is null if the inflated row has no view with that id, because findViewById
        // returns null.
        ivMore = itemView.findViewById(R.id.iv_more);
    }
}
