package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Path points of a drawn gift, as sent by the server.
 */
public class ImagePath implements Serializable {
    /**
     * Each inner list is one point. The length of each list is not checked here.
     */
    public ArrayList<ArrayList<Float>> roadpoints;
}
