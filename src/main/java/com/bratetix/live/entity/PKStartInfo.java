/*
 * Describes a PK that has started, with an id, nickname, video and level image for each side,
 * timing strings and a product-PK flag.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKStartInfo implements Serializable {
    public String from;
    public String to;
    public String time;
    public String from_nickname;
    public String to_nickname;
    public String from_userid;
    public String to_userid;
    public String from_video;
    public String to_video;
    public String from_level_image;
    public String to_level_image;
    public String double_time;
    public String mall_pk;
    public boolean isPC;//是否是pc端

    /**
     * True only when mall_pk is exactly "1"; null or any other string gives false.
     */
    public boolean getIsProductPk() {
        return "1".equals(mall_pk);
    }
}
