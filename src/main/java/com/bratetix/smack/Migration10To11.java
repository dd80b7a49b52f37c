/*
 * Adds table_chatrecord with the same statement as CREATE_CHATRECORD in the open delegate; IF NOT
 * EXISTS turns the step into a no-op when the table is already there. The version numbers come
 * from the constructor's caller.
 */
package com.bratetix.smack;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

//最后消息时间记录表
final class Migration10To11 extends Migration {
    Migration10To11(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `table_chatrecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastmsg_time` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
    }
}
