/*
 * Orders chat rows by time from earliest to latest, and by id when times are equal, giving a
 * stable total order for sorting.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import com.bratetix.smack.db.table.ChatTable;

import java.util.Comparator;

/**
 * 按时间从早到晚，同一时间按 id
 */
public class ChatTableComparator implements Comparator<ChatTable> {
    @Override
    public int compare(ChatTable o1, ChatTable o2) {
        // Example: times 100 and 200 give -1; equal times with ids 3 and 5 give a negative value
        // from Long.compare.
        if (o1.time != o2.time) {
            return o1.time < o2.time ? -1 : 1;
        }
        return Long.compare(o1.id, o2.id);
    }
}
