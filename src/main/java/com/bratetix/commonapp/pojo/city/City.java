/*
 * A region entry with its id, code, name and pinyin spelling.
 */
package com.bratetix.commonapp.pojo.city;

import java.io.Serializable;

public class City implements Serializable {
    public String id;
    public String code;
    public String region_name;
    public String pinyin;
}
