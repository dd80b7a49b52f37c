/*
 * Invitation material for one user: text, a voice clip with its duration, and a video cover.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

public class InviteInfo implements Serializable {
    public String userid;
    public String text;// 邀请文字
    public String radio;// 邀请语音地址
    public String radio_time;// 语音时长
    public String video_cover;// 邀请视频封面
}
