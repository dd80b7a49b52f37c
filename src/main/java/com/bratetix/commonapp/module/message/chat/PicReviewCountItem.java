/*
 * Serializable so that it can be put into an Intent extra or a Bundle as a whole.
 */
package com.bratetix.commonapp.module.message.chat;

import java.io.Serializable;

/**
 * 查看阅后即焚图片后剩余的可看次数；itemPosition 为聊天列表中的位置，isScreenShot 为看图时截了屏
 */
public class PicReviewCountItem implements Serializable {
    public int reviewCount;
    public int itemPosition;
    public boolean isScreenShot;
}
