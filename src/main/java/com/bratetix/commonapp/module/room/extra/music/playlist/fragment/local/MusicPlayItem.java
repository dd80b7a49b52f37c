package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import java.io.Serializable;

/**
 * A song of the anchor's local play list: the file, where it was downloaded from (cloud songs),
 * its name and singer, and whether it is playing or paused.
 */
public class MusicPlayItem implements Serializable {
    /**
     * Path of the local file the song plays from.
     */
    public String file;
    public String download_url;
    public String musicname;
    public String singer;
    public boolean isplaying;
    public boolean ispause;
}
