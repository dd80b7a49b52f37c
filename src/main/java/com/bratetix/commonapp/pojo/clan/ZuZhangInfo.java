/*
 * The user id and avatar of a ZuZhang entry.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;

public class ZuZhangInfo implements Serializable {
    public String userid;
    public String avatar;
}
