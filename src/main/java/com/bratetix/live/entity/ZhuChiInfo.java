package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The host of the voice room.
 */
public class ZhuChiInfo implements Serializable {
    /**
     * userid identifies the host. nickname and avatar are for display.
     */
    public String userid;
    public String nickname;
    public String avatar;
}
