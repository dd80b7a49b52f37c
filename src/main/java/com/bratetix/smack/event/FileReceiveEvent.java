/*
 * Holds only the id of the sender or group, nothing about the file itself.
 */
package com.bratetix.smack.event;

/**
 * 消息里的文件已下载到本地，userid 是发来文件的用户或群
 */
public class FileReceiveEvent {
    public String userid;
}
