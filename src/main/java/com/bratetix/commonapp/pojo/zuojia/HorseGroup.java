/*
 * A named, typed group of horses, which the shop grid flattens into one list.
 */
package com.bratetix.commonapp.pojo.zuojia;

import java.io.Serializable;
import java.util.ArrayList;

public class HorseGroup implements Serializable {
    public String type;
    public String name;
    public ArrayList<HorseItem> horses;
}
