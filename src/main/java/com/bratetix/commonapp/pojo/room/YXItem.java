package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

/**
 * An impression tag. id is -1 for a tag the user typed in; ischoose is "1" when chosen, else "0".
 */
public class YXItem implements Serializable {
    /**
     * -1 is kept for typed tags; ischoose is compared as a string, not a boolean.
     */
    public int id;
    public String name;
    public String ischoose;
}
