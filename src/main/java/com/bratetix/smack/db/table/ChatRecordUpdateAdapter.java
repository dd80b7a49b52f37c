/*
 * Update statement for ChatRecord that rewrites all three columns of the row whose id matches. The
 * id is bound twice, at position 1 for SET and at position 4 for WHERE. A record with id 5 updates
 * row 5, and an id with no row changes nothing.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ChatRecordUpdateAdapter extends EntityDeletionOrUpdateAdapter<ChatRecord> {
    final ChatRecordDaoImpl dao;

    ChatRecordUpdateAdapter(ChatRecordDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    protected String createQuery() {
        return "UPDATE OR REPLACE `table_chatrecord` SET `id` = ?,`lastmsg_time` = ?,`type` = ? WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ChatRecord record) {
        statement.bindLong(1, record.id);
        statement.bindLong(2, record.lastmsgTime);
        statement.bindLong(3, record.type);
        statement.bindLong(4, record.id);
    }
}
