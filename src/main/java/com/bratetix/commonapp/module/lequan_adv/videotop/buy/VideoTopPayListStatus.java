package com.bratetix.commonapp.module.lequan_adv.videotop.buy;

import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;

import java.util.ArrayList;

/**
 * The price options for topping a video, and the pay types the server offers.
 */
public class VideoTopPayListStatus {
    public ArrayList<VideoTopPayItem> list;
    /**
     * Pay types the server offers, kept as plain strings.
     */
    public String androidalitype;
    public String androidwxtype;
}
