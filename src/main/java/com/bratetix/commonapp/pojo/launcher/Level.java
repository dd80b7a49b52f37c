/*
 * One level tier with its name, icon and min/max bounds, all kept as strings.
 */
package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

public class Level implements Serializable {
    public String id;
    public String level;
    public String name;
    public String img;
    public String min;
    public String max;
    public String type;
}
