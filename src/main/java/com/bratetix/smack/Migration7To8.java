/*
 * Adds nine nullable text columns to table_chat, one statement each, because SQLite's ALTER TABLE
 * adds a single column per statement. Existing rows read NULL in all of them. The list matches the
 * tail of CREATE_CHAT in the open delegate, which onValidateSchema checks against ChatTable's
 * fields.
 */
package com.bratetix.smack;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

//系统推荐消息（商品、道具）
final class Migration7To8 extends Migration {
    Migration7To8(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE table_chat ADD COLUMN price TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN intro TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN btnname TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN netimg TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN validtime TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN extraname TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN userpageid TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN productid TEXT");
        database.execSQL("ALTER TABLE table_chat ADD COLUMN dynamicid TEXT");
    }
}
