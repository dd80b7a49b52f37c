/*
 * Event carrying the list position of the screenshotted image.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * 对方发来的阅后即焚图片（列表中 itemPosition 处）被截屏了
 */
public class ScreenShotRegistEvent {
    public int itemPosition;
}
