package com.bratetix.commonapp.module.oto.recommend;

import com.bratetix.commonapp.pojo.user.AnchorResponse;

import java.util.ArrayList;

/**
 * Recommended one-to-one hosts offered when a call ends; hashCode names the screen that asked.
 */
public class RecommendAnchorEvent {
    public ArrayList<AnchorResponse> data;
    /**
     * Matched by hashCode so only the screen that asked acts on it.
     */
    public int hashCode;
}
