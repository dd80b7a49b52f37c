package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.view.View;

public class CloudMusicViewHolder {
    public Object itemView;
    public Object ivLoad;
    public Object tvName;
    public Object tvSinger;

    public CloudMusicViewHolder(View p0) {
    }
}
