/*
 * A serializable holder that passes one fetched batch of system messages, either full or
 * newest-only, to its receivers.
 */
package com.bratetix.commonapp.module.message;

import com.bratetix.commonapp.pojo.message.SysNewItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 系统消息列表；isOnlyLast 表示这次只取了最新一条（会话列表顶部用）
 */
public class SysMsgListData implements Serializable {
    /**
     * Check this flag before treating list as complete.
     */
    public boolean isOnlyLast;
    public ArrayList<SysNewItem> list;
}
