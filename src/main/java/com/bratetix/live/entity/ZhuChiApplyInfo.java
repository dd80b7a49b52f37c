package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user asks to host the voice room.
 */
public class ZhuChiApplyInfo implements Serializable {
    /**
     * userid identifies the applicant. nickname is for display.
     */
    public String userid;
    public String nickname;
}
