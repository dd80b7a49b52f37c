/*
 * Creates table_follow with the same definition as CREATE_FOLLOW in the open delegate, so upgraded
 * and fresh databases match; an existing table is left untouched.
 */
package com.bratetix.smack;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

//关注表
final class Migration11To12 extends Migration {
    Migration11To12(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `table_follow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userid` TEXT, `usernumber` TEXT, `nickname` TEXT)");
    }
}
