package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import com.bratetix.commonapp.pojo.music.MusicItem;
import java.io.Serializable;

public class MusicPlayItem extends MusicItem implements Serializable {
    public String address;
    public Object download_url;
    public String file;
    public boolean ispause;
    public boolean isplaying;
    public Object musicname;
    public String singer;
}
