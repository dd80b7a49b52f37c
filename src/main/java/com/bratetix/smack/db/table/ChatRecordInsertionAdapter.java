package com.bratetix.smack.db.table;

import androidx.room.RoomDatabase;

class ChatRecordInsertionAdapter extends TableRows.Insertion<ChatRecord> {
    final ChatRecordDaoImpl dao;

    ChatRecordInsertionAdapter(ChatRecordDaoImpl dao, RoomDatabase db) {
        super(db, "table_chatrecord", ChatRecord.class);
        this.dao = dao;
    }
}
