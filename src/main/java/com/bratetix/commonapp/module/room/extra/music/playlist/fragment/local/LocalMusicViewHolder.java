package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.view.View;

public class LocalMusicViewHolder {
    public Object itemView;
    public Object ivMore;
    public Object ivStatus;
    public Object tvName;
    public Object tvSinger;

    public LocalMusicViewHolder(View p0) {
    }
}
