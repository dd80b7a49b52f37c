package com.bratetix.smack.db.table;

import androidx.room.RoomDatabase;

class ChatRecordUpdateAdapter extends TableRows.Update<ChatRecord> {
    final ChatRecordDaoImpl dao;

    ChatRecordUpdateAdapter(ChatRecordDaoImpl dao, RoomDatabase db) {
        super(db, "table_chatrecord", ChatRecord.class, false);
        this.dao = dao;
    }
}
