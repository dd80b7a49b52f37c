/*
 * Adds three columns to table_chat. SQLite requires a non-null default when ALTER TABLE adds a NOT
 * NULL column, so existing rows get reviewcount -1, matching ChatTable's field default, and
 * isScreenshoted 0 (false); picid stays NULL.
 */
package com.bratetix.smack;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

//图片阅后即焚与截屏提示
final class Migration3To4 extends Migration {
    Migration3To4(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE table_chat ADD COLUMN reviewcount INTEGER NOT NULL DEFAULT -1");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN picid TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN isScreenshoted INTEGER NOT NULL DEFAULT 0");
    }
}
