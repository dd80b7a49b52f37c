/*
 * Adds three nullable text columns to table_chat, and existing rows get NULL in each. ticket_id is
 * the column ChatDao.queryByTicketId filters on, so rows saved before this step never match that
 * query.
 */
package com.bratetix.smack;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

//邀约消息
final class Migration6To7 extends Migration {
    Migration6To7(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE table_chat ADD COLUMN valied TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN ticket_id TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN roomnumber TEXT");
    }
}
