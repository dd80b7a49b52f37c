/*
 * Response whose data is the list of MusicItem entries returned.
 */
package com.bratetix.commonapp.pojo.music;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MusicListResponse extends ResponseResult {
    public ArrayList<MusicItem> data;
}
