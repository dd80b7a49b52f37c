/*
 * Insert statement for ChatRecord. nullif turns an id of 0 into NULL so that SQLite assigns the
 * next id. Any other id is inserted as given, replacing an existing row with that id. Bind
 * positions 1 to 3 follow the column list.
 */
package com.bratetix.smack.db.table;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class ChatRecordInsertionAdapter extends EntityInsertionAdapter<ChatRecord> {
    final ChatRecordDaoImpl dao;

    ChatRecordInsertionAdapter(ChatRecordDaoImpl dao, RoomDatabase db) {
        super(db);
        this.dao = dao;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `table_chatrecord` (`id`,`lastmsg_time`,`type`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ChatRecord record) {
        statement.bindLong(1, record.id);
        statement.bindLong(2, record.lastmsgTime);
        statement.bindLong(3, record.type);
    }
}
