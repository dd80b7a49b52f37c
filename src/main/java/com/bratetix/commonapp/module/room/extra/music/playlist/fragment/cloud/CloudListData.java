package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.pojo.music.MusicItem;

import java.util.ArrayList;

/**
 * A page of cloud songs; type 0 is the user's play list, 1 a search.
 */
public class CloudListData {
    public ArrayList<MusicItem> list;
    /**
     * Tells the play list (0) apart from search pages (1).
     */
    public int type;
}
