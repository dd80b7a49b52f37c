package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * User ids of the dating game's best players.
 */
public class MarryMvpInfo implements Serializable {
    /**
     * This is null when unset, not an empty list.
     */
    public ArrayList<String> mvps;
}
