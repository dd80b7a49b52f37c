package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Mic seat values (one a seat) or user data updates of a voice room.
 */
public class LiveEvent implements Serializable {
    /**
     * Both fields are null unless set, and nothing here ties values to data.
     */
    public ArrayList<String> values;
    public String data;
}
