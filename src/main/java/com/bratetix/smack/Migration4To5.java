/*
 * Creates table_friend with id as a plain INTEGER primary key, not autoincrement. The statement is
 * identical to CREATE_FRIEND, so onValidateSchema finds the same columns on upgraded databases.
 */
package com.bratetix.smack;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

//好友表
final class Migration4To5 extends Migration {
    Migration4To5(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `table_friend` (`id` INTEGER NOT NULL, `userid` TEXT, `usernumber` TEXT, `nickname` TEXT, PRIMARY KEY(`id`))");
    }
}
