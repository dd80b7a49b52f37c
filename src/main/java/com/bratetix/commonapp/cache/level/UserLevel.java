package com.bratetix.commonapp.cache.level;

import java.io.Serializable;

/**
 * One user or anchor level from the config: the experience range min..max, its name and badge
 * image.
 */
public class UserLevel implements Serializable {
    public String id;
    public String level;
    public String name;
    public String realimg;
    /**
     * Text as the config sends it. Parse before comparing: as text, "9" sorts after "10".
     */
    public String min;
    public String max;
    public String type;
}
