/*
 * Adds nullable text columns for a remote file address and a location to table_chat, and only the
 * location columns to table_conversation, which has no fileurl column in the delegate's schema
 * either. Because the new columns are nullable, they need no default, and existing rows read NULL.
 */
package com.bratetix.smack;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

//位置消息与文件远程地址
final class Migration5To6 extends Migration {
    Migration5To6(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE table_chat ADD COLUMN fileurl TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN address TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN lat TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN lng TEXT");
        database.execSQL("ALTER TABLE table_conversation ADD COLUMN address TEXT");
        database.execSQL("ALTER TABLE table_conversation ADD COLUMN lat TEXT");
        database.execSQL("ALTER TABLE table_conversation ADD COLUMN lng TEXT");
    }
}
