/*
 * Holds the single record field of a video and voice reply.
 */
package com.bratetix.commonapp.pojo.user.videovoice;

import java.io.Serializable;

public class VideoVoiceData implements Serializable {
    public String record;//语音介绍地址
}
