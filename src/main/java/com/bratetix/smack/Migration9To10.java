/*
 * Adds group columns to table_chat and table_conversation, with grouppic going only to
 * table_conversation. The NOT NULL conver_type needs a default, and 0 marks a single chat, so
 * every existing row keeps matching ChatDao's WHERE_CHAT by remoteid.
 */
package com.bratetix.smack;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

//群聊
final class Migration9To10 extends Migration {
    Migration9To10(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE table_chat ADD COLUMN groupid TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN groupname TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN conver_type INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE table_conversation ADD COLUMN groupid TEXT");
        database.execSQL("ALTER TABLE table_conversation ADD COLUMN groupname TEXT");
        database.execSQL("ALTER TABLE table_conversation ADD COLUMN grouppic TEXT");
        database.execSQL("ALTER TABLE table_conversation ADD COLUMN conver_type INTEGER NOT NULL DEFAULT 0");
    }
}
