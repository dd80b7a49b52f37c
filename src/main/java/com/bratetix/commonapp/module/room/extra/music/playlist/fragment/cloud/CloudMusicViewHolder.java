/*
 * Holds the views of one cloud song row, looked up once by id when the holder is made, so binding
 * a row does not search the layout again.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

/**
 * A song of the cloud music list: name, singer and the download state.
 */
public class CloudMusicViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public TextView tvSinger;
    public ImageView ivLoad;

    public CloudMusicViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvSinger = itemView.findViewById(R.id.tv_singer);
        // findViewById returns null when the row layout lacks an id, so each field is null for a
        // layout without it.
        ivLoad = itemView.findViewById(R.id.iv_load);
    }
}
