package com.bratetix.commonapp.module.user;

import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;

/**
 * A user's video and voice introduction.
 */
public class UserVideoVoiceData {
    public String userid;
    public VideoVoiceData data;
}
