/*
 * Server reply whose data is one VideoVoiceData object.
 */
package com.bratetix.commonapp.pojo.user.videovoice;

import com.bratetix.commonapp.pojo.ResponseResult;

public class VideoVoiceResponse extends ResponseResult {
    public VideoVoiceData data;
}
