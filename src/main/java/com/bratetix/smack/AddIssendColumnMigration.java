/*
 * Room migration, registered for version 8 to 9, that adds a non-null integer issend column to
 * table_conversation and sets it to 0 on every existing row.
 */
package com.bratetix.smack;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AddIssendColumnMigration extends Migration {
    AddIssendColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE table_conversation ADD COLUMN  issend INTEGER NOT NULL DEFAULT 0");

    }
}
